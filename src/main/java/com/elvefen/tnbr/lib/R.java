package com.elvefen.tnbr.lib;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int achievement_background = 2130837504;
        public static final int achievement_liner;
        public static final int achievement_no;
        public static final int achievement_yes;
        public static final int backgrounds;
        public static final int backgrounds1;
        public static final int buy_button = 2130837510;
        public static final int coin;
        public static final int config_activate_button = 2130837512;
        public static final int config_back_button = 2130837513;
        public static final int config_close_button = 2130837514;
        public static final int config_deactivate_button = 2130837515;
        public static final int config_hs_stats = 2130837516;
        public static final int config_menu_about = 2130837517;
        public static final int config_menu_button = 2130837518;
        public static final int config_menu_buy = 2130837519;
        public static final int config_menu_goals = 2130837520;
        public static final int config_menu_help = 2130837521;
        public static final int config_menu_like_it = 2130837522;
        public static final int config_menu_moregames = 2130837523;
        public static final int config_menu_newgame = 2130837524;
        public static final int config_menu_sound_off = 2130837525;
        public static final int config_menu_sound_on = 2130837526;
        public static final int config_menu_split_screen_mod = 2130837527;
        public static final int config_nests_button = 2130837528;
        public static final int config_next_button = 2130837529;
        public static final int config_play_again_button = 2130837530;
        public static final int config_reset_button = 2130837531;
        public static final int config_resume_button = 2130837532;
        public static final int config_scores_button = 2130837533;
        public static final int config_split_buy = 2130837534;
        public static final int config_split_close_button = 2130837535;
        public static final int config_split_close_buy_button = 2130837536;
        public static final int config_split_restart_button = 2130837537;
        public static final int config_split_resume_button = 2130837538;
        public static final int effect_pep_mode_start_0;
        public static final int effect_pep_mode_start_1;
        public static final int effect_pep_mode_start_2;
        public static final int effect_pep_mode_start_3;
        public static final int effect_pep_mode_start_4;
        public static final int effect_pep_mode_start_5;
        public static final int effect_pep_mode_start_6;
        public static final int gl_bird_lost = 2130837546;
        public static final int gl_play_again_focused = 2130837547;
        public static final int gl_play_again_unfocused = 2130837548;
        public static final int gl_tornado_has_flown = 2130837549;
        public static final int help_activate_focused = 2130837550;
        public static final int help_activate_unfocused = 2130837551;
        public static final int help_back_focused = 2130837552;
        public static final int help_back_unfocused = 2130837553;
        public static final int help_close_focused = 2130837554;
        public static final int help_close_unfocused = 2130837555;
        public static final int help_deactivate_focused = 2130837556;
        public static final int help_deactivate_unfocused = 2130837557;
        public static final int help_dont_touch;
        public static final int help_next_focused = 2130837559;
        public static final int help_next_unfocused = 2130837560;
        public static final int help_tornado;
        public static final int help_touch = 2130837562;
        public static final int help_touch_img;
        public static final int hero2_0_1;
        public static final int hero2_nest = 2130837565;
        public static final int hero2_without_nest = 2130837566;
        public static final int hero_0_1;
        public static final int hero_nest;
        public static final int hero_without_nest;
        public static final int hs_nests_focused = 2130837570;
        public static final int hs_nests_unfocused = 2130837571;
        public static final int hs_reset_focused = 2130837572;
        public static final int hs_reset_unfocused = 2130837573;
        public static final int hs_stats_focused = 2130837574;
        public static final int hs_stats_unfocused = 2130837575;
        public static final int icon = 2130837576;
        public static final int icon_90_free = 2130837577;
        public static final int images;
        public static final int images1;
        public static final int lost;
        public static final int main_menu_focused = 2130837581;
        public static final int main_menu_unfocused = 2130837582;
        public static final int menu_about_focused = 2130837583;
        public static final int menu_about_unfocused = 2130837584;
        public static final int menu_area_voice = 2130837585;
        public static final int menu_background = 2130837586;
        public static final int menu_bird = 2130837587;
        public static final int menu_goals_focused = 2130837588;
        public static final int menu_goals_unfocused = 2130837589;
        public static final int menu_help_focused = 2130837590;
        public static final int menu_help_unfocused = 2130837591;
        public static final int menu_like_it = 2130837592;
        public static final int menu_logo = 2130837593;
        public static final int menu_more_focused = 2130837594;
        public static final int menu_more_unfocused = 2130837595;
        public static final int menu_newgame_focused = 2130837596;
        public static final int menu_newgame_unfocused = 2130837597;
        public static final int menu_newsplitgame_focused = 2130837598;
        public static final int menu_newsplitgame_unfocused = 2130837599;
        public static final int menu_scores_focused = 2130837600;
        public static final int menu_scores_unfocused = 2130837601;
        public static final int menu_sound_off = 2130837602;
        public static final int menu_sound_on = 2130837603;
        public static final int nest_0;
        public static final int nest_1;
        public static final int nest_10;
        public static final int nest_2;
        public static final int nest_3;
        public static final int nest_4;
        public static final int nest_5;
        public static final int nest_6;
        public static final int nest_7;
        public static final int nest_8;
        public static final int nest_9;
        public static final int nest_hill;
        public static final int noise;
        public static final int pause_cloud_touches;
        public static final int pause_resume_focused = 2130837618;
        public static final int pause_resume_unfocused = 2130837619;
        public static final int pedestal;
        public static final int perfect_slide;
        public static final int screens_background;
        public static final int speed_coin;
        public static final int splash = 2130837624;
        public static final int split_buy_background = 2130837625;
        public static final int split_buy_button = 2130837626;
        public static final int split_close_buy_focused = 2130837627;
        public static final int split_close_buy_unfocused = 2130837628;
        public static final int split_close_focused = 2130837629;
        public static final int split_close_unfocused = 2130837630;
        public static final int split_restart_focused = 2130837631;
        public static final int split_restart_unfocused = 2130837632;
        public static final int split_resume_focused = 2130837633;
        public static final int split_resume_unfocused = 2130837634;
        public static final int won;

        public drawable() {
        }

        static {
            achievement_liner = 2130837505;
            achievement_no = 2130837506;
            achievement_yes = 2130837507;
            backgrounds = 2130837508;
            backgrounds1 = 2130837509;
            coin = 2130837511;
            effect_pep_mode_start_0 = 2130837539;
            effect_pep_mode_start_1 = 2130837540;
            effect_pep_mode_start_2 = 2130837541;
            effect_pep_mode_start_3 = 2130837542;
            effect_pep_mode_start_4 = 2130837543;
            effect_pep_mode_start_5 = 2130837544;
            effect_pep_mode_start_6 = 2130837545;
            help_dont_touch = 2130837558;
            help_tornado = 2130837561;
            help_touch_img = 2130837563;
            hero2_0_1 = 2130837564;
            hero_0_1 = 2130837567;
            hero_nest = 2130837568;
            hero_without_nest = 2130837569;
            images = 2130837578;
            images1 = 2130837579;
            lost = 2130837580;
            nest_0 = 2130837604;
            nest_1 = 2130837605;
            nest_10 = 2130837606;
            nest_2 = 2130837607;
            nest_3 = 2130837608;
            nest_4 = 2130837609;
            nest_5 = 2130837610;
            nest_6 = 2130837611;
            nest_7 = 2130837612;
            nest_8 = 2130837613;
            nest_9 = 2130837614;
            nest_hill = 2130837615;
            noise = 2130837616;
            pause_cloud_touches = 2130837617;
            pedestal = 2130837620;
            perfect_slide = 2130837621;
            screens_background = 2130837622;
            speed_coin = 2130837623;
            won = 2130837635;
        }
    }

    public static final class id {
        public static final int aboutTextLabel = 2131165185;
        public static final int activate_button;
        public static final int adView;
        public static final int adXmlRelativeLayout = 2131165193;
        public static final int back_button;
        public static final int close_button;
        public static final int close_split_button;
        public static final int close_split_lost_button;
        public static final int deactivate_button;
        public static final int distanceFlownLabel;
        public static final int distanceFlownTextLabel;
        public static final int emailLinkTextLabel;
        public static final int emailTextLabel;
        public static final int flownInTheCloudsLabel;
        public static final int flownInTheCloudsTextLabel;
        public static final int gamelost_distance_flown;
        public static final int gamelost_distance_flown_text_label = 2131165207;
        public static final int gamelost_flown_in_the_clouds;
        public static final int gamelost_flown_in_the_clouds_text_label = 2131165201;
        public static final int gamelost_island;
        public static final int gamelost_island_text_label = 2131165209;
        public static final int gamelost_longest_pep;
        public static final int gamelost_longest_pep_text_label = 2131165203;
        public static final int gamelost_menu_button;
        public static final int gamelost_perfect_glides;
        public static final int gamelost_perfect_glides_text_label = 2131165199;
        public static final int gamelost_play_again_button;
        public static final int gamelost_rank;
        public static final int gamelost_score;
        public static final int gamelost_score_text_Label = 2131165196;
        public static final int gamelost_stars_collected;
        public static final int gamelost_stars_collected_text_label = 2131165205;
        public static final int gamelost_tornado_image = 2131165195;
        public static final int goals_button;
        public static final int helpLayout = 2131165213;
        public static final int help_interactive_button = 2131165216;
        public static final int help_touch;
        public static final int imageView = 2131165184;
        public static final int islandLabel;
        public static final int islandTextLabel;
        public static final int longestPepLabel;
        public static final int longestPepTextLabel;
        public static final int menu_about;
        public static final int menu_area_voice;
        public static final int menu_button;
        public static final int menu_buy;
        public static final int menu_goals;
        public static final int menu_help;
        public static final int menu_like_it;
        public static final int menu_more;
        public static final int menu_new_game;
        public static final int menu_sound_off;
        public static final int menu_sound_on;
        public static final int menu_split_screen_mod;
        public static final int menu_stats;
        public static final int musicLinkTextLabel;
        public static final int musicTextLabel;
        public static final int nests_button;
        public static final int new_game_button;
        public static final int next_button;
        public static final int pauseCloudTouchesImage;
        public static final int perfectGlidesImage;
        public static final int perfectGlidesLabel;
        public static final int perfectGlidesTextLabel;
        public static final int reset_button;
        public static final int restart_split_button;
        public static final int restart_split_lost_button;
        public static final int resume_button;
        public static final int resume_split_button;
        public static final int scoreLabel;
        public static final int scoreTextLabel;
        public static final int scores_button;
        public static final int split_buy;
        public static final int split_game_lost_bg1;
        public static final int split_game_lost_bg2;
        public static final int split_game_lost_pedestal1;
        public static final int split_game_lost_pedestal2;
        public static final int split_game_lost_status1;
        public static final int split_game_lost_status2;
        public static final int startsCollectedLabel;
        public static final int startsCollectedTextLabel;
        public static final int stats_button;
        public static final int webLinkTextLabel;
        public static final int webTextLabel;

        public id() {
        }

        static {
            activate_button = 2131165217;
            adView = 2131165194;
            back_button = 2131165192;
            close_button = 2131165214;
            close_split_button = 2131165256;
            close_split_lost_button = 2131165265;
            deactivate_button = 2131165218;
            distanceFlownLabel = 2131165250;
            distanceFlownTextLabel = 2131165249;
            emailLinkTextLabel = 2131165187;
            emailTextLabel = 2131165186;
            flownInTheCloudsLabel = 2131165243;
            flownInTheCloudsTextLabel = 2131165242;
            gamelost_distance_flown = 2131165208;
            gamelost_flown_in_the_clouds = 2131165202;
            gamelost_island = 2131165210;
            gamelost_longest_pep = 2131165204;
            gamelost_menu_button = 2131165211;
            gamelost_perfect_glides = 2131165200;
            gamelost_play_again_button = 2131165212;
            gamelost_rank = 2131165198;
            gamelost_score = 2131165197;
            gamelost_stars_collected = 2131165206;
            goals_button = 2131165254;
            help_touch = 2131165219;
            islandLabel = 2131165252;
            islandTextLabel = 2131165251;
            longestPepLabel = 2131165240;
            longestPepTextLabel = 2131165239;
            menu_about = 2131165227;
            menu_area_voice = 2131165225;
            menu_button = 2131165224;
            menu_buy = 2131165226;
            menu_goals = 2131165234;
            menu_help = 2131165235;
            menu_like_it = 2131165228;
            menu_more = 2131165236;
            menu_new_game = 2131165231;
            menu_sound_off = 2131165230;
            menu_sound_on = 2131165229;
            menu_split_screen_mod = 2131165232;
            menu_stats = 2131165233;
            musicLinkTextLabel = 2131165191;
            musicTextLabel = 2131165190;
            nests_button = 2131165222;
            new_game_button = 2131165255;
            next_button = 2131165215;
            pauseCloudTouchesImage = 2131165241;
            perfectGlidesImage = 2131165246;
            perfectGlidesLabel = 2131165248;
            perfectGlidesTextLabel = 2131165247;
            reset_button = 2131165223;
            restart_split_button = 2131165266;
            restart_split_lost_button = 2131165264;
            resume_button = 2131165253;
            resume_split_button = 2131165267;
            scoreLabel = 2131165238;
            scoreTextLabel = 2131165237;
            scores_button = 2131165220;
            split_buy = 2131165257;
            split_game_lost_bg1 = 2131165258;
            split_game_lost_bg2 = 2131165261;
            split_game_lost_pedestal1 = 2131165259;
            split_game_lost_pedestal2 = 2131165263;
            split_game_lost_status1 = 2131165260;
            split_game_lost_status2 = 2131165262;
            startsCollectedLabel = 2131165245;
            startsCollectedTextLabel = 2131165244;
            stats_button = 2131165221;
            webLinkTextLabel = 2131165189;
            webTextLabel = 2131165188;
        }
    }

    public static final class layout {
        public static final int about;
        public static final int banner_from_xml_layout;
        public static final int game_lost;
        public static final int goals;
        public static final int help;
        public static final int help_interactive_button;
        public static final int highscores;
        public static final int menu;
        public static final int nest_change_level;
        public static final int pause;
        public static final int splash;
        public static final int split_buy;
        public static final int split_game_lost;
        public static final int split_pause;

        public layout() {
        }

        static {
            about = 2130903040;
            banner_from_xml_layout = 2130903041;
            game_lost = 2130903042;
            goals = 2130903043;
            help = 2130903044;
            help_interactive_button = 2130903045;
            highscores = 2130903046;
            menu = 2130903047;
            nest_change_level = 2130903048;
            pause = 2130903049;
            splash = 2130903050;
            split_buy = 2130903051;
            split_game_lost = 2130903052;
            split_pause = 2130903053;
        }
    }

    public static final class raw {
        public static final int backgrounds;
        public static final int backgrounds1;
        public static final int bird_voice0;
        public static final int bird_voice1;
        public static final int bird_voice2;
        public static final int bird_voice3;
        public static final int bird_voice4;
        public static final int bird_voice5;
        public static final int game;
        public static final int game_lost;
        public static final int images;
        public static final int images1;
        public static final int menu;
        public static final int speed_coin;

        public raw() {
        }

        static {
            backgrounds = 2130968576;
            backgrounds1 = 2130968577;
            bird_voice0 = 2130968578;
            bird_voice1 = 2130968579;
            bird_voice2 = 2130968580;
            bird_voice3 = 2130968581;
            bird_voice4 = 2130968582;
            bird_voice5 = 2130968583;
            game = 2130968584;
            game_lost = 2130968585;
            images = 2130968586;
            images1 = 2130968587;
            menu = 2130968588;
            speed_coin = 2130968589;
        }
    }

    public static final class string {
        public static final int app_name = 2131034112;
        public static final int app_name_free = 2131034113;

        public string() {
        }
    }

    public static final class style {
        public static final int Theme_Transparent = 2131099648;

        public style() {
        }
    }
}
