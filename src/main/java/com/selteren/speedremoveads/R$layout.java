package com.selteren.speedremoveads;

public final class R$layout {
  private R$layout() {}

  public static int activity_main = 0x7f040000;
}
