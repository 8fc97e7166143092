package com.selteren.speedremoveads;

public final class R$string {
  private R$string() {}

  public static int app_name = 0x7f050000;
}
