package com.selteren.speedremoveads;

public final class R$id {
  private R$id() {}

  public static int init_des = 0x7f030000;
}
