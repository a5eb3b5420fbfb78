package com.tortemex.android.view.chip;

public final class R {
	private R() {
	}

	public static final class id {
		public static final int left = 0x7f0900f7;
		public static final int right = 0x7f09016a;

		private id() {
		}
	}

	public static final class string {
		public static final int app_name = 0x7f0f002e;

		private string() {
		}
	}

	public static final class styleable {
		public static final int chipLayout_Layout_android_layout_gravity = 0;
		public static final int[] chipLayout = { 16842927 };
		public static final int[] chipLayout_Layout = { 16842931 };
		public static final int chipLayout_android_gravity = 0;
		public static final int chip_layout_chipColor_ = 0;
		public static final int chip_layout_chipDrawable_ = 1;
		public static final int chip_layout_chipLayoutDrawable_ = 2;
		public static final int chip_layout_chipPaddingBottom_ = 3;
		public static final int chip_layout_chipPaddingLeft_ = 4;
		public static final int chip_layout_chipPaddingRight_ = 5;
		public static final int chip_layout_chipPaddingTop_ = 6;
		public static final int chip_layout_chipPadding_ = 7;
		public static final int chip_layout_chipTextPaddingBottom_ = 8;
		public static final int chip_layout_chipTextPaddingLeft_ = 9;
		public static final int chip_layout_chipTextPaddingRight_ = 10;
		public static final int chip_layout_chipTextPaddingTop_ = 11;
		public static final int chip_layout_chipTextPadding_ = 12;
		public static final int chip_layout_deleteIcon_ = 13;
		public static final int chip_layout_hintColor_ = 14;
		public static final int chip_layout_hint_ = 15;
		public static final int chip_layout_labelPosition_ = 16;
		public static final int chip_layout_showDeleteButton_ = 17;
		public static final int chip_layout_showText_ = 18;
		public static final int chip_layout_textColor_ = 19;
		public static final int chip_layout_textSize_ = 20;
		public static final int[] chip_layout = { 0x7f030087, 0x7f030089,
				0x7f030091, 0x7f030093, 0x7f030094, 0x7f030095, 0x7f030096,
				0x7f030097, 0x7f0300a0, 0x7f0300a1, 0x7f0300a2, 0x7f0300a3,
				0x7f0300a4, 0x7f0300f6, 0x7f0301d5, 0x7f0301d9, 0x7f0301fc,
				0x7f030369, 0x7f03036d, 0x7f0303f9, 0x7f0303fc };

		private styleable() {
		}
	}

	public static final class attr {
		public static final int chipColor_ = 0x7f030087;
		public static final int chipDrawable_ = 0x7f030089;
		public static final int chipLayoutDrawable_ = 0x7f030091;
		public static final int chipPadding_ = 0x7f030097;
		public static final int chipPaddingBottom_ = 0x7f030093;
		public static final int chipPaddingLeft_ = 0x7f030094;
		public static final int chipPaddingRight_ = 0x7f030095;
		public static final int chipPaddingTop_ = 0x7f030096;
		public static final int chipTextPadding_ = 0x7f0300a4;
		public static final int chipTextPaddingBottom_ = 0x7f0300a0;
		public static final int chipTextPaddingLeft_ = 0x7f0300a1;
		public static final int chipTextPaddingRight_ = 0x7f0300a2;
		public static final int chipTextPaddingTop_ = 0x7f0300a3;
		public static final int deleteIcon_ = 0x7f0300f6;
		public static final int hint_ = 0x7f0301d9;
		public static final int hintColor_ = 0x7f0301d5;
		public static final int labelPosition_ = 0x7f0301fc;
		public static final int showDeleteButton_ = 0x7f030369;
		public static final int showText_ = 0x7f03036d;
		public static final int textColor_ = 0x7f0303f9;
		public static final int textSize_ = 0x7f0303fc;

		private attr() {
		}
	}
}
