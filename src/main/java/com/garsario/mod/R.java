package com.garsario.mod;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class color {
    public static final int black = 0x7f050021;

    public static final int purple_200 = 0x7f050242;

    public static final int purple_500 = 0x7f050243;

    public static final int purple_700 = 0x7f050244;

    public static final int teal_200 = 0x7f050252;

    public static final int teal_700 = 0x7f050253;

    public static final int white = 0x7f050259;

    private color() {}
  }

  public static final class drawable {
    public static final int decoration = 0x7f070060;

    public static final int ic_baseline_touch_app_24 = 0x7f070066;

    public static final int ic_launcher_background = 0x7f070069;

    public static final int ic_launcher_foreground = 0x7f07006a;

    public static final int iconapp = 0x7f070072;

    public static final int lights = 0x7f070073;

    public static final int stepa = 0x7f07009d;

    public static final int stepb = 0x7f07009e;

    public static final int stepc = 0x7f07009f;

    private drawable() {}
  }

  public static final class id {
    public static final int btnInstall = 0x7f080062;

    public static final int buttonfordownloadthemod = 0x7f080064;

    public static final int chbuttoncontinuehsad = 0x7f080071;

    public static final int dsfij2389f = 0x7f0800af;

    public static final int firstone = 0x7f0800c4;

    public static final int gonzprogressallayoutbar = 0x7f0800d4;

    public static final int secondone = 0x7f08017d;

    public static final int selectstepsids = 0x7f080181;

    public static final int textviewoptiononee = 0x7f0801ca;

    public static final int textviewoptiontwoo = 0x7f0801cb;

    public static final int thirdone = 0x7f0801cc;

    public static final int thisscreenfirst = 0x7f0801cd;

    public static final int wrhfhs = 0x7f0801f1;

    private id() {}
  }

  public static final class layout {
    public static final int activity_fragment_layout_act = 0x7f0b001c;

    public static final int activity_fragment_layout_dow = 0x7f0b001d;

    public static final int activity_fragment_layout_inf = 0x7f0b001e;

    public static final int alert_active = 0x7f0b001f;

    public static final int alert_down = 0x7f0b0020;

    public static final int splashh = 0x7f0b006a;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0d0000;

    public static final int ic_launcher_foreground = 0x7f0d0001;

    public static final int ic_launcher_round = 0x7f0d0002;

    private mipmap() {}
  }

  public static final class string {
    public static final int how_to_use_of_the_app = 0x7f0f0029;

    public static final int title_of_the_app = 0x7f0f007b;

    private string() {}
  }

  public static final class style {
    public static final int Theme_Gonzmod = 0x7f100214;

    private style() {}
  }

  public static final class xml {
    public static final int providerfilearch = 0x7f120000;

    private xml() {}
  }
}
