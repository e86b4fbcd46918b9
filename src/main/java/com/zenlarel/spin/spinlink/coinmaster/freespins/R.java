package com.zenlarel.spin.spinlink.coinmaster.freespins;

public final class R {
	private R() {
	}

	public static final class color {
		private color() {
		}

		public static final int bg_app = 0x7f06003f;
		public static final int black = 0x7f060040;
		public static final int purple_200 = 0x7f060363;
		public static final int purple_500 = 0x7f060364;
		public static final int purple_700 = 0x7f060365;
		public static final int red = 0x7f060366;
		public static final int teal_200 = 0x7f060373;
		public static final int teal_700 = 0x7f060374;
		public static final int white = 0x7f060377;
	}

	public static final class dimen {
		private dimen() {
		}

		public static final int banner_height = 0x7f07007d;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int ava_spin = 0x7f080105;
		public static final int ic_baseline_arrow_forward_24 = 0x7f08012b;
		public static final int ic_coin_final = 0x7f080134;
		public static final int ic_dollar_final = 0x7f080135;
		public static final int ic_error_network = 0x7f080136;
		public static final int ic_launcher_background = 0x7f080138;
		public static final int ic_launcher_foreground = 0x7f080139;
		public static final int ic_policy_final = 0x7f080141;
		public static final int ic_rate_final = 0x7f080142;
		public static final int ic_share_final = 0x7f080144;
		public static final int ic_spin_final = 0x7f080145;
		public static final int ic_update_final = 0x7f080146;
		public static final int img_avar = 0x7f080147;
		public static final int round_dialog_start_link = 0x7f08022e;
		public static final int round_item_detail_view = 0x7f08022f;
		public static final int round_item_main_view = 0x7f080230;
		public static final int round_item_recycleview = 0x7f080231;
		public static final int round_item_usage_report = 0x7f080232;
	}

	public static final class id {
		private id() {
		}

		public static final int ads_banner_container = 0x7f0a004f;
		public static final int banner_container_coins_activity = 0x7f0a009f;
		public static final int banner_container_spins_activity = 0x7f0a00a0;
		public static final int btn_claim = 0x7f0a00b4;
		public static final int button_back_up = 0x7f0a00ba;
		public static final int button_continue = 0x7f0a00bb;
		public static final int button_negative = 0x7f0a00bc;
		public static final int button_next = 0x7f0a00bd;
		public static final int button_positive = 0x7f0a00be;
		public static final int coin_view = 0x7f0a00d5;
		public static final int image_view = 0x7f0a014b;
		public static final int image_view_splash = 0x7f0a014c;
		public static final int later = 0x7f0a015c;
		public static final int launch_number = 0x7f0a015d;
		public static final int launch_title = 0x7f0a015e;
		public static final int layout_mrec_ads = 0x7f0a0160;
		public static final int ln_1 = 0x7f0a016b;
		public static final int native_ad_layout = 0x7f0a0267;
		public static final int nested_scroll_view_main = 0x7f0a0274;
		public static final int network_error_container = 0x7f0a0275;
		public static final int network_error_description_tv = 0x7f0a0276;
		public static final int network_error_iv = 0x7f0a0277;
		public static final int network_error_linear = 0x7f0a0278;
		public static final int network_error_progress_bar = 0x7f0a0279;
		public static final int network_error_retry_tv = 0x7f0a027a;
		public static final int network_error_tv = 0x7f0a027b;
		public static final int no_policy = 0x7f0a0281;
		public static final int no_update_app = 0x7f0a0282;
		public static final int number_rewards = 0x7f0a0289;
		public static final int number_time = 0x7f0a028a;
		public static final int number_token = 0x7f0a028b;
		public static final int policy_view = 0x7f0a02b0;
		public static final int progress_bar = 0x7f0a02b5;
		public static final int progress_bar_main = 0x7f0a02b6;
		public static final int rate_us = 0x7f0a02ba;
		public static final int rate_us_view = 0x7f0a02bb;
		public static final int rating_app_title = 0x7f0a02bc;
		public static final int rating_bar = 0x7f0a02bd;
		public static final int recycle_coins = 0x7f0a02c0;
		public static final int row1 = 0x7f0a02cd;
		public static final int row2 = 0x7f0a02ce;
		public static final int share_number = 0x7f0a02e7;
		public static final int share_title = 0x7f0a02e8;
		public static final int share_view = 0x7f0a02e9;
		public static final int spin_view = 0x7f0a02fe;
		public static final int swipe_refresh = 0x7f0a0317;
		public static final int text_date_item = 0x7f0a032e;
		public static final int text_open = 0x7f0a0332;
		public static final int text_spins_item = 0x7f0a0333;
		public static final int text_title = 0x7f0a0334;
		public static final int total_coin_number = 0x7f0a0343;
		public static final int total_coin_title = 0x7f0a0344;
		public static final int total_spin_title = 0x7f0a0345;
		public static final int total_spins = 0x7f0a0346;
		public static final int txt_button_open = 0x7f0a0353;
		public static final int update_view = 0x7f0a0358;
		public static final int yes_policy = 0x7f0a0370;
		public static final int yes_update_app = 0x7f0a0371;
	}

	public static final class layout {
		private layout() {
		}

		public static final int activity_coin = 0x7f0d001c;
		public static final int activity_detail = 0x7f0d001d;
		public static final int activity_main = 0x7f0d001e;
		public static final int activity_spin = 0x7f0d001f;
		public static final int activity_splash = 0x7f0d0020;
		public static final int activity_usage_report = 0x7f0d0021;
		public static final int dialog_back_up = 0x7f0d0043;
		public static final int dialog_maintain_server = 0x7f0d0044;
		public static final int dialog_open_link = 0x7f0d0045;
		public static final int dialog_privacy_policy = 0x7f0d0046;
		public static final int dialog_rate_us = 0x7f0d0047;
		public static final int dialog_update_app = 0x7f0d0048;
		public static final int error_network_layout = 0x7f0d0049;
		public static final int fragment_coin = 0x7f0d004a;
		public static final int fragment_spin = 0x7f0d004b;
		public static final int item_recycleview = 0x7f0d004e;
	}

	public static final class mipmap {
		private mipmap() {
		}

		public static final int ic_launcher = 0x7f100000;
		public static final int ic_launcher_round = 0x7f100001;
	}

	public static final class string {
		private string() {
		}

		public static final int app_name = 0x7f130052;
		public static final int com_crashlytics_android_build_id = 0x7f130073;
		public static final int default_web_client_id = 0x7f130087;
		public static final int gcm_defaultSenderId = 0x7f1300a2;
		public static final int google_api_key = 0x7f1300a3;
		public static final int google_app_id = 0x7f1300a4;
		public static final int google_crash_reporting_api_key = 0x7f1300a5;
		public static final int google_storage_bucket = 0x7f1300a6;
		public static final int menu_choose_one = 0x7f1300f0;
		public static final int no_network_text = 0x7f130132;
		public static final int privacy_policy_link = 0x7f130143;
		public static final int project_id = 0x7f130144;
	}

	public static final class style {
		private style() {
		}

		public static final int SplashTheme = 0x7f1401b8;
		public static final int Theme_SpinRewardsCoinMasterSpins = 0x7f1402a0;
	}

	public static final class xml {
		private xml() {
		}

		public static final int remote_config_defaults = 0x7f160003;
	}
}
