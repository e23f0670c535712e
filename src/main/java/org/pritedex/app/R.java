package org.pritedex.app;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int background = 0x7f06001d;

    public static int error = 0x7f060069;

    public static int errorContainer = 0x7f06006a;

    public static int inverseOnSurface = 0x7f060078;

    public static int inversePrimary = 0x7f060079;

    public static int inverseSurface = 0x7f06007a;

    public static int onBackground = 0x7f0602ed;

    public static int onError = 0x7f0602ee;

    public static int onErrorContainer = 0x7f0602ef;

    public static int onPrimary = 0x7f0602f0;

    public static int onPrimaryContainer = 0x7f0602f1;

    public static int onSecondary = 0x7f0602f2;

    public static int onSecondaryContainer = 0x7f0602f3;

    public static int onSurface = 0x7f0602f4;

    public static int onSurfaceVariant = 0x7f0602f5;

    public static int onTertiary = 0x7f0602f6;

    public static int onTertiaryContainer = 0x7f0602f7;

    public static int outline = 0x7f0602f8;

    public static int outlineVariant = 0x7f0602f9;

    public static int primary = 0x7f0602fa;

    public static int primaryContainer = 0x7f0602fb;

    public static int scrim = 0x7f060306;

    public static int secondary = 0x7f060307;

    public static int secondaryContainer = 0x7f060308;

    public static int splash_background = 0x7f06030d;

    public static int surface = 0x7f06030e;

    public static int surfaceTint = 0x7f06030f;

    public static int surfaceVariant = 0x7f060310;

    public static int tertiary = 0x7f060317;

    public static int tertiaryContainer = 0x7f060318;
  }

  public static final class drawable {
    private drawable() {}

    public static int animeskip = 0x7f08007b;

    public static int arrow_left = 0x7f08007c;

    public static int badge_fhd = 0x7f08007f;

    public static int badge_hd = 0x7f080080;

    public static int badge_sd = 0x7f080081;

    public static int bell = 0x7f080082;

    public static int bell_plus = 0x7f080083;

    public static int bell_slash = 0x7f080084;

    public static int bit_faster_speed = 0x7f080085;

    public static int brand_github = 0x7f080086;

    public static int brand_telegram = 0x7f080087;

    public static int calendar_check = 0x7f080091;

    public static int check_waves = 0x7f080092;

    public static int circle_arrow_down = 0x7f080093;

    public static int close = 0x7f080094;

    public static int close_circle = 0x7f080095;

    public static int closed_captions = 0x7f080096;

    public static int cog = 0x7f080097;

    public static int compass = 0x7f0800ac;

    public static int compass_filled = 0x7f0800ad;

    public static int config = 0x7f0800b0;

    public static int dots_vertical = 0x7f0800b6;

    public static int download = 0x7f0800b7;

    public static int download_for_offline = 0x7f0800b8;

    public static int earth = 0x7f0800b9;

    public static int euro = 0x7f0800ba;

    public static int fast_speed = 0x7f08010c;

    public static int faster_speed = 0x7f08010d;

    public static int film = 0x7f08010e;

    public static int filter = 0x7f08010f;

    public static int fire = 0x7f080110;

    public static int forward = 0x7f080111;

    public static int github = 0x7f080112;

    public static int globe = 0x7f080113;

    public static int hard_drive = 0x7f080116;

    public static int heart = 0x7f080117;

    public static int heart_filled = 0x7f080118;

    public static int ic_captive_portal = 0x7f080120;

    public static int ic_launcher_foreground_splash = 0x7f080124;

    public static int ic_profile_guest = 0x7f08012c;

    public static int ic_self_improvement = 0x7f08012e;

    public static int ic_stat_pritedex_notification = 0x7f08012f;

    public static int inbox_archive = 0x7f080132;

    public static int inbox_check = 0x7f080133;

    public static int info_square = 0x7f080134;

    public static int lock_keyhole = 0x7f080135;

    public static int maximize = 0x7f08014b;

    public static int minimize = 0x7f08014c;

    public static int moon_star = 0x7f08014d;

    public static int multiplier_0_5x = 0x7f080173;

    public static int multiplier_0_75x = 0x7f080174;

    public static int multiplier_1_5x = 0x7f080175;

    public static int multiplier_1x = 0x7f080176;

    public static int multiplier_2x = 0x7f080177;

    public static int multiplier_3x = 0x7f080178;

    public static int normal_speed = 0x7f08017a;

    public static int pause = 0x7f080188;

    public static int pause_filled = 0x7f080189;

    public static int pin = 0x7f08018a;

    public static int pin_filled = 0x7f08018b;

    public static int play_filled = 0x7f08018c;

    public static int player_skip_back = 0x7f08018d;

    public static int player_skip_forward = 0x7f08018e;

    public static int player_stop = 0x7f08018f;

    public static int progress_down = 0x7f080190;

    public static int reception_bell = 0x7f080191;

    public static int refresh = 0x7f080192;

    public static int rocket = 0x7f080193;

    public static int search = 0x7f080195;

    public static int share = 0x7f080196;

    public static int pritedex = 0x7f080197;

    public static int slow_speed = 0x7f080198;

    public static int speed = 0x7f080199;

    public static int star = 0x7f08019a;

    public static int star_filled = 0x7f08019b;

    public static int support = 0x7f08019c;

    public static int swatches = 0x7f08019d;

    public static int telegram = 0x7f08019e;

    public static int ticket = 0x7f0801a0;

    public static int trash = 0x7f0801a3;

    public static int trash_x = 0x7f0801a4;

    public static int tv = 0x7f0801a5;

    public static int undo = 0x7f0801a6;

    public static int user_circle = 0x7f0801a7;

    public static int user_circle_filled = 0x7f0801a8;

    public static int very_fast_speed = 0x7f0801a9;

    public static int video = 0x7f0801aa;

    public static int wifi_slash = 0x7f0801ab;

    public static int ic_animeskip_icon_32 = 0x7f0801ac;

    public static int ic_donate_24 = 0x7f0801ad;

    public static int ic_download_24 = 0x7f0801ae;

    public static int ic_github = 0x7f0801af;

    public static int ic_help_24 = 0x7f0801b0;

    public static int ic_history_24 = 0x7f0801b1;

    public static int ic_pause = 0x7f0801b2;

    public static int ic_player_basics_black_instant_seek_32 = 0x7f0801b3;

    public static int ic_player_doubletap = 0x7f0801b4;

    public static int ic_settings_24 = 0x7f0801b5;

    public static int ic_telegram = 0x7f0801b6;

    public static int ic_update_24 = 0x7f0801b7;

    public static int round_fast_forward_24 = 0x7f0801b8;

    public static int round_key_24 = 0x7f0801b9;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0f0000;

    public static int ic_launcher_background = 0x7f0f0001;

    public static int ic_launcher_foreground = 0x7f0f0002;

    public static int ic_launcher_monochrome = 0x7f0f0003;
  }

  public static final class plurals {
    private plurals() {}

    public static int episodes_plurals = 0x7f100000;

    public static int seek_plurals = 0x7f100004;
  }

  public static final class string {
    private string() {}

    public static int about_app = 0x7f12001b;

    public static int about_settings_description = 0x7f12001c;

    public static int actual = 0x7f12001d;

    public static int add_favourite = 0x7f12001e;

    public static int alphabetical_order = 0x7f12001f;

    public static int anime = 0x7f120021;

    public static int anime_episode = 0x7f120022;

    public static int anime_skip_key_label = 0x7f120023;

    public static int animeskip_client_key = 0x7f120024;

    public static int animeskip_client_key_desc = 0x7f120025;

    public static int animeskip_invalid_key = 0x7f120026;

    public static int animeskip_preference = 0x7f120027;

    public static int animeskip_preference_desc = 0x7f120028;

    public static int animeskip_preference_desc_authorized = 0x7f120029;

    public static int app_name = 0x7f12002a;

    public static int apply = 0x7f12002c;

    public static int bit_faster_playback_speed = 0x7f12002d;

    public static int cancel_installation = 0x7f12003b;

    public static int clear_notifications = 0x7f120040;

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f120044;

    public static int confirm = 0x7f120057;

    public static int continue_watching = 0x7f120058;

    public static int continue_watching_feed = 0x7f120059;

    public static int dark_theme_settings = 0x7f12005a;

    public static int dark_theme_settings_description = 0x7f12005b;

    public static int default_order = 0x7f12005d;

    public static int disable_notifications = 0x7f12005f;

    public static int disable_notifications_action = 0x7f120060;

    public static int discussion = 0x7f120061;

    public static int donate = 0x7f120062;

    public static int download_error = 0x7f120063;

    public static int downloads_activity_title = 0x7f120064;

    public static int downloads_cancel_action = 0x7f120065;

    public static int downloads_delete_action = 0x7f120066;

    public static int downloads_delete_all = 0x7f120067;

    public static int downloads_empty_library = 0x7f120068;

    public static int downloads_empty_query = 0x7f120069;

    public static int downloads_multiple_removal = 0x7f12006a;

    public static int downloads_notification_channel = 0x7f12006b;

    public static int downloads_notification_channel_desc = 0x7f12006c;

    public static int downloads_pause = 0x7f12006d;

    public static int downloads_query = 0x7f12006e;

    public static int downloads_remove_dialog_title = 0x7f12006f;

    public static int downloads_resume = 0x7f120070;

    public static int downloads_saved = 0x7f120071;

    public static int downloads_single_removal = 0x7f120072;

    public static int downloads_stop_all = 0x7f120073;

    public static int downloads_suspended = 0x7f120074;

    public static int email = 0x7f120076;

    public static int empty_library = 0x7f120077;

    public static int empty_library_filter = 0x7f120078;

    public static int enable_notifications = 0x7f120079;

    public static int enable_notifications_action = 0x7f12007a;

    public static int episode_string = 0x7f12007b;

    public static int episodes_downloading = 0x7f12007c;

    public static int episodes_downloading_counter = 0x7f12007d;

    public static int episodes_downloading_failed = 0x7f12007e;

    public static int episodes_downloading_finished = 0x7f12007f;

    public static int explore = 0x7f1200b6;

    public static int fast_playback_speed = 0x7f1200ba;

    public static int faster_playback_speed = 0x7f1200bb;

    public static int favourites = 0x7f1200bc;

    public static int favourites_added_message = 0x7f1200bd;

    public static int favourites_removal_message = 0x7f1200be;

    public static int file_downloading = 0x7f1200c0;

    public static int forgot_password = 0x7f1200c1;

    public static int gcm_defaultSenderId = 0x7f1200c2;

    public static int general_setting_contents = 0x7f1200c3;

    public static int general_settings = 0x7f1200c4;

    public static int go_back = 0x7f1200c5;

    public static int google_api_key = 0x7f1200c6;

    public static int google_app_id = 0x7f1200c7;

    public static int google_crash_reporting_api_key = 0x7f1200c8;

    public static int google_storage_bucket = 0x7f1200c9;

    public static int guest = 0x7f1200ca;

    public static int help = 0x7f1200cb;

    public static int high_quality = 0x7f1200cd;

    public static int history = 0x7f1200ce;

    public static int instant_seek_time = 0x7f1200d2;

    public static int instant_seek_time_desc = 0x7f1200d3;

    public static int interaction_options_block = 0x7f1200d4;

    public static int invalid_credentials = 0x7f1200d5;

    public static int kind = 0x7f1200d7;

    public static int kind_movie = 0x7f1200d8;

    public static int kind_ona = 0x7f1200d9;

    public static int kind_other = 0x7f1200da;

    public static int kind_ova = 0x7f1200db;

    public static int kind_special = 0x7f1200dc;

    public static int kind_tv = 0x7f1200dd;

    public static int license = 0x7f1200de;

    public static int login = 0x7f1200df;

    public static int login_title = 0x7f1200e0;

    public static int logout = 0x7f1200e1;

    public static int low_quality = 0x7f1200e2;

    public static int main_channel_descripion = 0x7f12012b;

    public static int manga = 0x7f12012c;

    public static int medium_quality = 0x7f120143;

    public static int no_contents = 0x7f120185;

    public static int no_internet_connection = 0x7f120186;

    public static int no_internet_connection_variant = 0x7f120187;

    public static int no_notifications = 0x7f120188;

    public static int no_sources = 0x7f120189;

    public static int no_update_required = 0x7f12018a;

    public static int normal_playback_speed = 0x7f12018b;

    public static int normal_speed = 0x7f12018c;

    public static int nothing_found = 0x7f12018e;

    public static int notificaion_channel = 0x7f12018f;

    public static int notificaion_channel_description = 0x7f120190;

    public static int notifications = 0x7f120191;

    public static int notifications_disabled = 0x7f120192;

    public static int notifications_disabled_confirm = 0x7f120193;

    public static int notifications_disabled_text = 0x7f120194;

    public static int notifications_request = 0x7f120195;

    public static int notifications_request_text = 0x7f120196;

    public static int notifications_settings_description = 0x7f120197;

    public static int notifications_subscription_settings = 0x7f120198;

    public static int notifications_subscription_settings_description = 0x7f120199;

    public static int offline_mode = 0x7f12019a;

    public static int offline_quality_dialog_desc = 0x7f12019b;

    public static int offline_quality_dialog_title = 0x7f12019c;

    public static int opening_preferences = 0x7f12019d;

    public static int opening_skip = 0x7f12019e;

    public static int opening_skip_preference = 0x7f12019f;

    public static int opening_skip_preference_desc = 0x7f1201a0;

    public static int our_team = 0x7f1201a1;

    public static int password = 0x7f1201a2;

    public static int playback_default_quality = 0x7f1201a8;

    public static int playback_default_quality_desc = 0x7f1201a9;

    public static int playback_settings = 0x7f1201aa;

    public static int playback_speed = 0x7f1201ab;

    public static int player_instant_seek = 0x7f1201ac;

    public static int popular = 0x7f1201ad;

    public static int primary_feed = 0x7f1201ae;

    public static int privacy_policy = 0x7f1201af;

    public static int profile = 0x7f1201b0;

    public static int project_id = 0x7f1201b1;

    public static int quality = 0x7f1201b2;

    public static int quality_offline = 0x7f1201b3;

    public static int ranobe = 0x7f1201b6;

    public static int rating = 0x7f1201b7;

    public static int rating_order = 0x7f1201b8;

    public static int read = 0x7f1201b9;

    public static int reader_and_player_settings_description = 0x7f1201ba;

    public static int recent_order = 0x7f1201bb;

    public static int refresh = 0x7f1201bc;

    public static int register = 0x7f1201bd;

    public static int related = 0x7f1201be;

    public static int release_status_announced = 0x7f1201bf;

    public static int release_status_discounted = 0x7f1201c0;

    public static int release_status_finished = 0x7f1201c1;

    public static int release_status_paused = 0x7f1201c2;

    public static int release_status_releasing = 0x7f1201c3;

    public static int release_status_unknown = 0x7f1201c4;

    public static int remaining = 0x7f1201c5;

    public static int remove_favourite = 0x7f1201c6;

    public static int reset = 0x7f1201c7;

    public static int resource_status = 0x7f1201c8;

    public static int schedule_announcement = 0x7f1201c9;

    public static int schedule_dialog_confirm = 0x7f1201ca;

    public static int schedule_dialog_text = 0x7f1201cb;

    public static int schedule_dialog_title = 0x7f1201cc;

    public static int schedule_episode = 0x7f1201cd;

    public static int schedule_feed = 0x7f1201ce;

    public static int schedule_friday = 0x7f1201cf;

    public static int schedule_monday = 0x7f1201d0;

    public static int schedule_saturday = 0x7f1201d1;

    public static int schedule_sunday = 0x7f1201d2;

    public static int schedule_thursday = 0x7f1201d3;

    public static int schedule_today = 0x7f1201d4;

    public static int schedule_tuesday = 0x7f1201d5;

    public static int schedule_wednesday = 0x7f1201d6;

    public static int search_by_name = 0x7f1201d7;

    public static int search_in_favourites = 0x7f1201d8;

    public static int search_in_history = 0x7f1201d9;

    public static int settings = 0x7f1201df;

    public static int settings_language = 0x7f1201e0;

    public static int settings_notifications = 0x7f1201e1;

    public static int share = 0x7f1201e2;

    public static int slow_playback_speed = 0x7f1201e5;

    public static int sort_by = 0x7f1201e6;

    public static int sorting = 0x7f1201e7;

    public static int status_order = 0x7f1201ec;

    public static int subtitles = 0x7f1201ed;

    public static int theme_options_block = 0x7f1201f1;

    public static int theme_settings = 0x7f1201f2;

    public static int theme_settings_description = 0x7f1201f3;

    public static int title_activity_app_update = 0x7f1201f4;

    public static int title_activity_auth = 0x7f1201f5;

    public static int title_activity_player = 0x7f1201f6;

    public static int title_activity_reader = 0x7f1201f7;

    public static int title_activity_resource = 0x7f1201f8;

    public static int title_activity_search = 0x7f1201f9;

    public static int title_activity_settings = 0x7f1201fa;

    public static int today = 0x7f1201fb;

    public static int unauthorized_suggestion = 0x7f1201fe;

    public static int unknown_production = 0x7f1201ff;

    public static int update = 0x7f120200;

    public static int update_available = 0x7f120201;

    public static int update_build_date = 0x7f120202;

    public static int update_dialog_title = 0x7f120203;

    public static int update_install = 0x7f120204;

    public static int updates_check = 0x7f120205;

    public static int user_theme_settings = 0x7f120206;

    public static int user_theme_settings_description = 0x7f120207;

    public static int version = 0x7f120208;

    public static int very_fast_playback_speed = 0x7f120209;

    public static int votes = 0x7f12020a;

    public static int watch = 0x7f12020b;

    public static int animeskip_preference_desc_unauthorized = 0x7f12020c;

    public static int btn_close = 0x7f12020d;

    public static int btn_ok = 0x7f12020e;

    public static int client_key_label = 0x7f12020f;

    public static int nav_downloads = 0x7f120210;

    public static int nav_help = 0x7f120211;

    public static int nav_history = 0x7f120212;

    public static int nav_settings = 0x7f120213;

    public static int nav_support = 0x7f120214;

    public static int nav_update = 0x7f120215;

    public static int nothing_paused = 0x7f120216;

    public static int opening_skip_enabling = 0x7f120217;

    public static int opening_skip_enabling_desc = 0x7f120218;

    public static int resume_all = 0x7f120219;

    public static int seek_gesture_preference = 0x7f12021a;

    public static int seek_gesture_preference_desc = 0x7f12021b;

    public static int settings_apply_update_button = 0x7f12021c;

    public static int donation_link = 0x7f12021d;

    public static int help_link = 0x7f12021e;

    public static int quality_default = 0x7f12021f;

    public static int site_link = 0x7f120220;

    public static int source_link = 0x7f120221;

    public static int chat_link = 0x7f120222;

    public static int fields_required = 0x7f120223;
  }

  public static final class style {
    private style() {}

    public static int Theme_App_Starting = 0x7f130242;

    public static int Theme_PriteDex = 0x7f1302a9;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f150000;

    public static int data_extraction_rules = 0x7f150001;

    public static int provider_paths = 0x7f150002;
  }
}
