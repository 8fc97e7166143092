package com.selteren.speedremoveads;

public final class R$color {
  private R$color() {}

  public static int backgroundColor = 0x7f010000;

  public static int ic_launcher_background = 0x7f010001;
}
