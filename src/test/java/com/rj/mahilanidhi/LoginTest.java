package com.rj.mahilanidhi;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.rj.mahilanidhi.view.HomeActivity;

import org.junit.Test;

public class LoginTest extends AppTest {

    @Test
    public void logsInToHome() {
        HomeActivity home = login("MGR01", "Pass@123");
        assertEquals("Sunita Rao", ((TextView) home.findViewById(R.id.managerNameTV)).getText().toString());
        assertEquals("District Manager", ((TextView) home.findViewById(R.id.managerDesignation)).getText().toString());
        assertEquals("MGR01", ((TextView) home.findViewById(R.id.managerId)).getText().toString());
    }
}
