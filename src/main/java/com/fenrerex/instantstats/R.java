package com.fenrerex.instantstats;

public final class R {
  private R() {}

  public static final class attr {
    public static final int font = 0x7f040120;
    public static final int fontProviderAuthority = 0x7f040122;
    public static final int fontProviderCerts = 0x7f040123;
    public static final int fontProviderFetchStrategy = 0x7f040124;
    public static final int fontProviderFetchTimeout = 0x7f040125;
    public static final int fontProviderPackage = 0x7f040126;
    public static final int fontProviderQuery = 0x7f040127;
    public static final int fontStyle = 0x7f040128;
    public static final int fontWeight = 0x7f04012a;
    private attr() {}
  }

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 0x7f050000;
    private bool() {}
  }

  public static final class color {
    public static final int notification_action_color_filter = 0x7f0600a5;
    public static final int notification_icon_bg_color = 0x7f0600a6;
    public static final int ripple_material_light = 0x7f0600ba;
    public static final int secondary_text_default_material_light = 0x7f0600bc;
    private color() {}
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 0x7f0700b6;
    public static final int compat_button_inset_vertical_material = 0x7f0700b7;
    public static final int compat_button_padding_horizontal_material = 0x7f0700b8;
    public static final int compat_button_padding_vertical_material = 0x7f0700b9;
    public static final int compat_control_corner_material = 0x7f0700ba;
    public static final int notification_action_icon_size = 0x7f07016e;
    public static final int notification_action_text_size = 0x7f07016f;
    public static final int notification_big_circle_margin = 0x7f070170;
    public static final int notification_content_margin_start = 0x7f070171;
    public static final int notification_large_icon_height = 0x7f070172;
    public static final int notification_large_icon_width = 0x7f070173;
    public static final int notification_main_column_padding_top = 0x7f070174;
    public static final int notification_media_narrow_margin = 0x7f070175;
    public static final int notification_right_icon_size = 0x7f070176;
    public static final int notification_right_side_padding_top = 0x7f070177;
    public static final int notification_small_icon_background_padding = 0x7f070178;
    public static final int notification_small_icon_size_as_large = 0x7f070179;
    public static final int notification_subtext_size = 0x7f07017a;
    public static final int notification_top_pad = 0x7f07017b;
    public static final int notification_top_pad_large_text = 0x7f07017c;
    private dimen() {}
  }

  public static final class drawable {
    public static final int notification_action_background = 0x7f0800ac;
    public static final int notification_bg = 0x7f0800ad;
    public static final int notification_bg_low = 0x7f0800ae;
    public static final int notification_bg_low_normal = 0x7f0800af;
    public static final int notification_bg_low_pressed = 0x7f0800b0;
    public static final int notification_bg_normal = 0x7f0800b1;
    public static final int notification_bg_normal_pressed = 0x7f0800b2;
    public static final int notification_icon_background = 0x7f0800b3;
    public static final int notification_template_icon_bg = 0x7f0800b4;
    public static final int notification_template_icon_low_bg = 0x7f0800b5;
    public static final int notification_tile_bg = 0x7f0800b6;
    public static final int notify_panel_notification_icon_bg = 0x7f0800b7;
    private drawable() {}
  }

  public static final class id {
    public static final int action_container = 0x7f0a0046;
    public static final int action_divider = 0x7f0a0048;
    public static final int action_image = 0x7f0a0049;
    public static final int action_text = 0x7f0a0050;
    public static final int actions = 0x7f0a0051;
    public static final int async = 0x7f0a005b;
    public static final int blocking = 0x7f0a0063;
    public static final int chronometer = 0x7f0a008f;
    public static final int forever = 0x7f0a00f1;
    public static final int icon = 0x7f0a0101;
    public static final int icon_group = 0x7f0a0102;
    public static final int info = 0x7f0a0112;
    public static final int italic = 0x7f0a0115;
    public static final int line1 = 0x7f0a014c;
    public static final int line3 = 0x7f0a014d;
    public static final int normal = 0x7f0a0181;
    public static final int notification_background = 0x7f0a0182;
    public static final int notification_main_column = 0x7f0a0183;
    public static final int notification_main_column_container = 0x7f0a0184;
    public static final int right_icon = 0x7f0a01b7;
    public static final int right_side = 0x7f0a01b8;
    public static final int text = 0x7f0a023b;
    public static final int text2 = 0x7f0a023c;
    public static final int time = 0x7f0a0248;
    public static final int title = 0x7f0a024a;
    private id() {}
  }

  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 0x7f0b0010;
    private integer() {}
  }

  public static final class layout {
    public static final int notification_action = 0x7f0d008c;
    public static final int notification_action_tombstone = 0x7f0d008d;
    public static final int notification_template_custom_big = 0x7f0d0094;
    public static final int notification_template_icon_group = 0x7f0d0095;
    public static final int notification_template_part_chronometer = 0x7f0d0099;
    public static final int notification_template_part_time = 0x7f0d009a;
    private layout() {}
  }

  public static final class string {
    public static final int app_name = 0x7f110069;
    public static final int status_bar_notification_info_overflow = 0x7f110115;
    private string() {}
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 0x7f120120;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f120121;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f120123;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f120126;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f120128;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f1201d0;
    public static final int Widget_Compat_NotificationActionText = 0x7f1201d1;
    private style() {}
  }

  public static final class styleable {
    public static final int[] FontFamily = { 0x7f040122, 0x7f040123, 0x7f040124, 0x7f040125, 0x7f040126, 0x7f040127 };
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int[] FontFamilyFont = { 0x1010532, 0x1010533, 0x101053f, 0x101056f, 0x1010570, 0x7f040120, 0x7f040128, 0x7f040129, 0x7f04012a, 0x7f040380 };
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_ttcIndex = 3;
    public static final int FontFamilyFont_font = 5;
    public static final int FontFamilyFont_fontStyle = 6;
    public static final int FontFamilyFont_fontVariationSettings = 7;
    public static final int FontFamilyFont_fontWeight = 8;
    public static final int FontFamilyFont_ttcIndex = 9;
    private styleable() {}
  }
}
