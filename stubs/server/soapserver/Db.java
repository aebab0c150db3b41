/*
 * Part of the stand-in SOAP server (see SoapServer): its tables, read from the seed file and changed in
 * memory while the server runs. A table is a list of rows; a row maps column names to text.
 */
package soapserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Db {

    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();

    /**
     * Reads every seed*.txt of the folder in name order; a table named again gains the rows. In a seed file
     * "[table]" starts a table, its next line names the columns ("|"-separated), and each
     * further line is a row; blank lines and lines starting with "#" are skipped.
     */
    public static Db load(String folder) throws IOException {
        Db db = new Db();
        List<Path> files;
        try (Stream<Path> list = Files.list(Paths.get(folder))) {
            files = list.filter(f -> f.getFileName().toString().matches("seed.*\\.txt")).sorted()
                    .collect(Collectors.toList());
        }
        for (Path file : files) {
            db.read(file);
        }
        return db;
    }

    private void read(Path file) throws IOException {
        List<Map<String, String>> rows = null;
        String[] columns = null;
        for (String line : Files.readAllLines(file)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[")) {
                rows = table(line.substring(1, line.indexOf(']')));
                columns = null;
            } else if (columns == null) {
                columns = line.split(Pattern.quote("|"));
            } else {
                String[] values = line.split(Pattern.quote("|"), -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < columns.length; i++) {
                    row.put(columns[i], i < values.length ? values[i] : "");
                }
                rows.add(row);
            }
        }
    }

    public synchronized List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds a row made of pairs of column, value to the table and returns it. */
    public Map<String, String> insert(String table, String... columnValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < columnValues.length; i += 2) {
            row.put(columnValues[i], columnValues[i + 1]);
        }
        table(table).add(row);
        return row;
    }

    /** The rows of a table where each given column holds the given value (pairs of column, value). */
    public List<Map<String, String>> where(String table, String... columnValues) {
        return where(table, row -> {
            for (int i = 0; i < columnValues.length; i += 2) {
                if (!columnValues[i + 1].equals(row.get(columnValues[i]))) {
                    return false;
                }
            }
            return true;
        });
    }

    public List<Map<String, String>> where(String table, Predicate<Map<String, String>> test) {
        return table(table).stream().filter(test).collect(Collectors.toList());
    }

    /** The one row whose "id" column holds id, or null. */
    public Map<String, String> byId(String table, String id) {
        List<Map<String, String>> rows = where(table, "id", id);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Rows joined as the app reads lists: fields on "+", rows each ended by "$"; "NoData" for none. */
    public static String list(List<Map<String, String>> rows, String... columns) {
        if (rows.isEmpty()) {
            return "NoData";
        }
        StringBuilder out = new StringBuilder();
        for (Map<String, String> row : rows) {
            List<String> fields = new ArrayList<>();
            for (String column : columns) {
                fields.add(row.get(column));
            }
            out.append(String.join("+", fields)).append('$');
        }
        return out.toString();
    }
}
