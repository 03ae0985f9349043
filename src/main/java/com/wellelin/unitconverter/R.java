package com.wellelin.unitconverter;

public final class R {

    public static final class color {
        public static int app_theme_one = 2131034141;
        public static int app_theme_two = 2131034142;
        public static int black = 2131034147;
        public static int blue_text = 2131034148;
        public static int themecolor = 2131034898;
        public static int white = 2131034901;
        public static int yellow_dark = 2131034902;

        private color() {
        }
    }

    public static final class drawable {
        public static int angle_obtuse = 2131165303;
        public static int chart_areaspline = 2131165314;
        public static int clock_time_three_outline = 2131165315;
        public static int currency_rupee = 2131165335;
        public static int data_transfer = 2131165336;
        public static int frequency = 2131165342;
        public static int gas_station = 2131165343;
        public static int home_lightning_bolt_outline = 2131165346;
        public static int ic_settings = 2131165365;
        public static int package_variant_closed = 2131165441;
        public static int pressure = 2131165442;
        public static int recycle_variant = 2131165443;
        public static int ruler = 2131165444;
        public static int setting_box = 2131165445;
        public static int speedometer = 2131165446;
        public static int spinner_bg = 2131165447;
        public static int storage = 2131165448;
        public static int test_box = 2131165449;
        public static int thermometer_lines = 2131165451;
        public static int weight = 2131165454;
        public static int white_button = 2131165455;

        private drawable() {
        }
    }

    public static final class id {
        public static int angle = 2131230813;
        public static int area = 2131230819;
        public static int backbtn = 2131230826;
        public static int bugreportbtn = 2131230838;
        public static int cardview = 2131230843;
        public static int convert_button = 2131230871;
        public static int currency = 2131230876;
        public static int currencyMainLayout = 2131230877;
        public static int currency_list = 2131230878;
        public static int data_transfer = 2131230884;
        public static int density = 2131230891;
        public static int energy = 2131230926;
        public static int fragment_convert = 2131230948;
        public static int frequency = 2131230949;
        public static int from_spinner = 2131230950;
        public static int fuel = 2131230952;
        public static int imageView = 2131230976;
        public static int img = 2131230977;
        public static int input_edit = 2131230982;
        public static int inputdata = 2131230983;
        public static int lastupdate = 2131230991;
        public static int length = 2131230996;
        public static int linearLayout = 2131231001;
        public static int ltt_five = 2131231004;
        public static int ltt_four = 2131231005;
        public static int ltt_one = 2131231006;
        public static int ltt_second = 2131231007;
        public static int ltt_seven = 2131231008;
        public static int ltt_six = 2131231009;
        public static int ltt_three = 2131231010;
        public static int ltt_two = 2131231011;
        public static int notnowbtn = 2131231090;
        public static int optionbtn = 2131231108;
        public static int output_edit = 2131231110;
        public static int outputdata = 2131231111;
        public static int pressure = 2131231129;
        public static int privacybtn = 2131231130;
        public static int rate_us = 2131231134;
        public static int ratingbar = 2131231135;
        public static int relativeLayout2 = 2131231138;
        public static int remindmelater = 2131231139;
        public static int removeadsdivider = 2131231140;
        public static int search_edittext = 2131231164;
        public static int search_icon = 2131231166;
        public static int share = 2131231174;
        public static int speed = 2131231192;
        public static int spin_kit = 2131231193;
        public static int storage = 2131231211;
        public static int temperature = 2131231230;
        public static int textViewCurrencySymbol = 2131231238;
        public static int textfrom = 2131231242;
        public static int textto = 2131231249;
        public static int time = 2131231250;
        public static int title = 2131231251;
        public static int to_spinner = 2131231254;
        public static int toolbar = 2131231256;
        public static int volume = 2131231285;
        public static int weight = 2131231286;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_currency_list = 2131427356;
        public static int activity_main = 2131427357;
        public static int activity_settings = 2131427358;
        public static int activity_splash = 2131427359;
        public static int activity_unit_converter = 2131427360;
        public static int dialog_loading = 2131427377;
        public static int dialog_rating = 2131427378;
        public static int dropdown_item = 2131427379;
        public static int fragment_currency = 2131427380;
        public static int fragment_length = 2131427381;
        public static int item_currency = 2131427384;
        public static int spinner_item = 2131427445;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int app_icon_circle = 2131558400;
        public static int app_icon_round_corner = 2131558401;
        public static int back_button = 2131558402;
        public static int bug_report = 2131558403;
        public static int button = 2131558404;
        public static int down_arrow = 2131558405;
        public static int dropdown = 2131558406;
        public static int home_screen_button = 2131558407;
        public static int inbetween_line = 2131558408;
        public static int logo = 2131558409;
        public static int notification_icon = 2131558410;
        public static int option = 2131558411;
        public static int privacy_icon = 2131558412;
        public static int rate_us = 2131558413;
        public static int search_box = 2131558414;
        public static int search_icon = 2131558415;
        public static int setting_box = 2131558416;
        public static int share = 2131558417;
        public static int splash_bg = 2131558418;
        public static int top_rounded_box = 2131558419;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131755036;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131755055;
        public static int error_internet = 2131755076;
        public static int feedback = 2131755081;
        public static int gcm_defaultSenderId = 2131755082;
        public static int google_api_key = 2131755083;
        public static int google_app_id = 2131755084;
        public static int google_crash_reporting_api_key = 2131755085;
        public static int google_storage_bucket = 2131755086;
        public static int later = 2131755090;
        public static int not_now = 2131755191;
        public static int project_id = 2131755197;
        public static int rate_msg_new = 2131755198;
        public static int rate_us = 2131755199;
        public static int remind_me_later = 2131755200;
        public static int send_bug_report_via = 2131755205;
        public static int share_msg = 2131755206;
        public static int update = 2131755210;

        private string() {
        }
    }

    public static final class style {
        public static int New_NoAction_Bar = 2131820855;
        public static int RatingBar = 2131820870;
        public static int startdialog = 2131821725;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;

        private xml() {
        }
    }

    private R() {
    }
}
