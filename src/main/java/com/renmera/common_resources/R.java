package com.renmera.common_resources;

public final class R {
  private R() {}

  public static final class layout {
    public static final int common_resources_line_1px_no_margin = 2131558454;

    private layout() {}
  }

  public static final class color {
    public static final int alpha_black = 2131099676;

    public static final int background0 = 2131099677;

    public static final int background1 = 2131099678;

    public static final int background2 = 2131099679;

    public static final int background3 = 2131099680;

    public static final int background7 = 2131099681;

    public static final int background_white60 = 2131099686;

    public static final int btn_login_black = 2131099700;

    public static final int color_bg_alpha90 = 2131099711;

    public static final int color_black = 2131099712;

    public static final int color_black10 = 2131099713;

    public static final int color_black15 = 2131099714;

    public static final int color_black30 = 2131099715;

    public static final int color_black5 = 2131099716;

    public static final int color_black60 = 2131099717;

    public static final int color_black_alpha30 = 2131099718;

    public static final int color_dark_red = 2131099720;

    public static final int color_main = 2131099722;

    public static final int color_main30 = 2131099723;

    public static final int color_transparent = 2131099731;

    public static final int color_warning = 2131099732;

    public static final int color_white = 2131099733;

    public static final int color_white1 = 2131099734;

    public static final int gradient_color_end = 2131099762;

    public static final int gradient_color_start = 2131099763;

    public static final int grey4 = 2131099768;

    public static final int renmera_orange_normal = 2131099772;

    public static final int light_grey = 2131099773;

    public static final int line_grey = 2131099774;

    public static final int possible_result_points = 2131099823;

    public static final int result_view = 2131099832;

    public static final int shadow = 2131099843;

    public static final int share_color_000000_50 = 2131099844;

    public static final int tab_bar_bg = 2131099861;

    public static final int text_color_black = 2131099863;

    public static final int text_color_black10 = 2131099864;

    public static final int text_color_black30 = 2131099865;

    public static final int text_color_black60 = 2131099868;

    public static final int text_color_black80 = 2131099869;

    public static final int text_color_grey = 2131099872;

    public static final int text_color_red = 2131099873;

    public static final int text_color_white10 = 2131099876;

    public static final int text_color_white30 = 2131099877;

    public static final int text_color_white60 = 2131099878;

    public static final int viewfinder_mask = 2131099888;

    public static final int white = 2131099889;

    public static final int white_10 = 2131099890;

    public static final int white_15 = 2131099891;

    public static final int white_30 = 2131099894;

    public static final int white_60 = 2131099896;

    public static final int white_F2F7FE = 2131099898;

    private color() {}
  }

  public static final class mipmap {
    public static final int common_resources_arrow_right_white = 2131689487;

    public static final int common_resources_default_head_portrait = 2131689488;

    public static final int common_resources_icon_delete = 2131689489;

    public static final int common_resources_icon_selected = 2131689490;

    public static final int common_resources_icon_unselected = 2131689491;

    public static final int common_resources_navbar_back_black = 2131689492;

    public static final int common_resources_navbar_back_white = 2131689493;

    public static final int common_resources_no_content = 2131689494;

    public static final int common_resources_no_search = 2131689495;

    public static final int common_resources_share_feed = 2131689496;

    public static final int common_resources_share_save_pic = 2131689497;

    public static final int common_resources_share_weixin = 2131689498;

    public static final int common_resources_share_weixin_circle = 2131689499;

    public static final int common_resources_triangle_up_white = 2131689500;

    private mipmap() {}
  }
}
