package com.tcs.mylibrary;

public final class R {
  private R() {}
}
