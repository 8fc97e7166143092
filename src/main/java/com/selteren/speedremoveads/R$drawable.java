package com.selteren.speedremoveads;

public final class R$drawable {
  private R$drawable() {}

  public static int duck = 0x7f020000;
}
