package ir.selbeto.daterangepicker;

public final class R {
    private R() {}
    public static final class attr {
        private attr() {}
        public static int default_date_color = 2130968969;
        public static int disable_date_color = 2130968977;
        public static int displayDescription = 2130968978;
        public static int displayMonthNames = 2130968979;
        public static int enable_time_selection = 2130969019;
        public static int header_background_color = 2130969148;
        public static int holidayColor = 2130969163;
        public static int maxYear = 2130969403;
        public static int minYear = 2130969415;
        public static int numberPickerTheme = 2130969493;
        public static int range_color = 2130969561;
        public static int range_date_color = 2130969562;
        public static int selectedDay = 2130969598;
        public static int selectedMonth = 2130969599;
        public static int selectedYear = 2130969600;
        public static int selected_date_circle_color = 2130969601;
        public static int selected_date_color = 2130969602;
        public static int selectionMode = 2130969603;
        public static int text_size_date = 2130969808;
        public static int text_size_title = 2130969809;
        public static int text_size_week = 2130969810;
        public static int title_color = 2130969859;
        public static int todayColor = 2130969860;
        public static int week_color = 2130969920;
        public static int yearRange = 2130969931;
    }

    public static final class color {
        private color() {}
        public static int buttonBackgroundColor = 2131099759;
        public static int calendar_text = 2131099762;
        public static int date_color = 2131099830;
        public static int default_date_color = 2131099863;
        public static int disable_date_color = 2131099917;
        public static int event_date_color = 2131099921;
        public static int headerBackgroundColor = 2131099962;
        public static int header_color = 2131099963;
        public static int header_title_color = 2131099964;
        public static int holiday_date_color = 2131099969;
        public static int range_bg_color = 2131100791;
        public static int range_color = 2131100792;
        public static int range_date_color = 2131100793;
        public static int selected_date_circle_color = 2131100823;
        public static int selected_date_color = 2131100824;
        public static int today_date_color = 2131100859;
        public static int week_color = 2131100868;
    }

    public static final class dimen {
        private dimen() {}
        public static int dateTitlePaddingBottom = 2131165329;
        public static int dayOfMonthBoxSize = 2131165330;
        public static int dayOfMonthImageMarginTop = 2131165331;
        public static int dayOfMonthImageSize = 2131165332;
        public static int dayOfMonthMinHeight = 2131165333;
        public static int dayOfMonthMinWidth = 2131165334;
        public static int dayOfMonthPaddingBottom = 2131165335;
        public static int dayOfMonthSize = 2131165336;
        public static int dim_20dp = 2131165402;
        public static int strip_height = 2131166122;
        public static int text_size_date = 2131166134;
        public static int text_size_title = 2131166135;
        public static int text_size_week = 2131166136;
        public static int weekDaysPaddingBottom = 2131166148;
        public static int weekRowMinHeight = 2131166149;
    }

    public static final class drawable {
        private drawable() {}
        public static int border_rounded_calendar = 2131230844;
        public static int ic_vector_arrow_down = 2131230916;
        public static int ic_vector_circle = 2131230917;
        public static int ic_vector_navigate_left = 2131230918;
        public static int ic_vector_navigate_right = 2131230919;
        public static int range_bg = 2131230998;
        public static int range_bg_left = 2131230999;
        public static int range_bg_right = 2131231000;
        public static int shape_circle = 2131231002;
        public static int shape_line = 2131231003;
        public static int shape_rect = 2131231004;
        public static int touchable_background = 2131231009;
    }

    public static final class id {
        private id() {}
        public static int Multiple = 2131296262;
        public static int None = 2131296264;
        public static int Range = 2131296265;
        public static int Single = 2131296271;
        public static int btn_Accept = 2131296381;
        public static int container = 2131296413;
        public static int content = 2131296414;
        public static int datePicker = 2131296427;
        public static int dateText = 2131296428;
        public static int dayNumberPicker = 2131296430;
        public static int dayOfMonthText = 2131296431;
        public static int descriptionTextView = 2131296438;
        public static int imgEvent = 2131296524;
        public static int imgVNavLeft = 2131296525;
        public static int imgVNavRight = 2131296526;
        public static int lay_Accept = 2131296540;
        public static int llDaysContainer = 2131296551;
        public static int llTitleWeekContainer = 2131296552;
        public static int monthNumberPicker = 2131296594;
        public static int negative_button = 2131296640;
        public static int positive_button = 2131296695;
        public static int rlDayContainer1 = 2131296711;
        public static int rlDayContainer2 = 2131296712;
        public static int rlDayContainer3 = 2131296713;
        public static int rlDayContainer4 = 2131296714;
        public static int rlDayContainer5 = 2131296715;
        public static int rlDayContainer6 = 2131296716;
        public static int rlHeaderCalendar = 2131296717;
        public static int rlTimePickerContainer = 2131296718;
        public static int timePicker = 2131296833;
        public static int today_button = 2131296838;
        public static int tvHeaderCancel = 2131296857;
        public static int tvHeaderDone = 2131296858;
        public static int tvHeaderTitle = 2131296859;
        public static int tvYearGeorgianTitle = 2131296860;
        public static int tvYearTitle = 2131296861;
        public static int yearNumberPicker = 2131296900;
    }

    public static final class layout {
        private layout() {}
        public static int dialog_date_picker = 2131492912;
        public static int dialog_picker = 2131492914;
        public static int dialog_time_picker = 2131492916;
        public static int layout_calendar_day = 2131492928;
        public static int layout_calendar_main = 2131492929;
        public static int layout_calendar_month = 2131492930;
        public static int layout_calendar_nav = 2131492931;
        public static int layout_calendar_week = 2131492932;
        public static int layout_calendar_week_days = 2131492933;
        public static int sl_persian_date_picker = 2131493005;
    }

    public static final class string {
        private string() {}
        public static int app_name = 2131886126;
        public static int cancel = 2131886152;
        public static int done = 2131886207;
        public static int fri = 2131886269;
        public static int mon = 2131886333;
        public static int sat = 2131886431;
        public static int select_time = 2131886437;
        public static int sun = 2131886459;
        public static int thu = 2131886465;
        public static int title_time_picker = 2131886472;
        public static int tue = 2131886478;
        public static int wed = 2131886483;
    }

    public static final class style {
        private style() {}
        public static int AppThemeLight_RedButton = 2131951632;
        public static int ContainerDayOfWeek = 2131951914;
        public static int DayOfMonthStyle = 2131951915;
        public static int StripRange = 2131952042;
        public static int WeekDayTitleStyle = 2131952390;
    }

    public static final class styleable {
        private styleable() {}
        public static int[] DateRangeCalendarView = new int[]{2130968969,2130968977
                ,2130969019,2130969148,2130969163,2130969561,2130969562,2130969601,
        2130969602,2130969603,2130969808,2130969809,2130969810,2130969859,2130969860,2130969920};
        public static int DateRangeCalendarView_default_date_color = 0;
        public static int DateRangeCalendarView_disable_date_color = 1;
        public static int DateRangeCalendarView_enable_time_selection = 2;
        public static int DateRangeCalendarView_header_background_color = 3;
        public static int DateRangeCalendarView_holidayColor = 4;
        public static int DateRangeCalendarView_range_color = 5;
        public static int DateRangeCalendarView_range_date_color = 6;
        public static int DateRangeCalendarView_selected_date_circle_color = 7;
        public static int DateRangeCalendarView_selected_date_color = 8;
        public static int DateRangeCalendarView_selectionMode = 9;
        public static int DateRangeCalendarView_text_size_date = 10;
        public static int DateRangeCalendarView_text_size_title = 11;
        public static int DateRangeCalendarView_text_size_week = 12;
        public static int DateRangeCalendarView_title_color = 13;
        public static int DateRangeCalendarView_todayColor = 14;
        public static int DateRangeCalendarView_week_color = 15;
        public static int[] PersianDatePicker = new int[]{2130968978,2130968979,2130969403
                ,2130969415,2130969598,2130969599,2130969600,2130969931};
        public static int PersianDatePicker_displayDescription = 0;
        public static int PersianDatePicker_displayMonthNames = 1;
        public static int PersianDatePicker_maxYear = 2;
        public static int PersianDatePicker_minYear = 3;
        public static int PersianDatePicker_selectedDay = 4;
        public static int PersianDatePicker_selectedMonth = 5;
        public static int PersianDatePicker_selectedYear = 6;
        public static int PersianDatePicker_yearRange = 7;
    }
}
