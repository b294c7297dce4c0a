package com.bellara.cascade;

public final class R {
	public static final class color {
		public static final int province_line_border = 0x7f0e007e;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f09001a;
		public static final int activity_vertical_margin = 0x7f090052;
	}

	public static final class drawable {
		public static final int ic_launcher = 0x7f0200e8;
		public static final int wheel_bg = 0x7f02018a;
		public static final int wheel_val = 0x7f02018b;
	}

	public static final class id {
		public static final int action_settings = 0x7f0f048c;
		public static final int id_city = 0x7f0f03fc;
		public static final int id_district = 0x7f0f03fd;
		public static final int id_province = 0x7f0f03fb;
	}

	public static final class layout {
		public static final int activity_main = 0x7f04002e;
	}

	public static final class menu {
		public static final int main = 0x7f100000;
	}

	public static final class string {
		public static final int action_settings = 0x7f08003f;
		public static final int app_name = 0x7f080044;
		public static final int hello_world = 0x7f080073;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f0a000c;
		public static final int AppTheme = 0x7f0a0096;
	}
}
