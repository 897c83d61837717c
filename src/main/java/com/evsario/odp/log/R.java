package com.evsario.odp.log;

public final class R {
  private R() {}
}
