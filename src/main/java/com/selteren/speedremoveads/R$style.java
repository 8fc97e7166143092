package com.selteren.speedremoveads;

public final class R$style {
  private R$style() {}

  public static int AppTheme = 0x7f060000;
}
