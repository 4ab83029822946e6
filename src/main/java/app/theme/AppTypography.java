/*
 * Builds, once during class initialization, a FontFamily from TextStyles.font, a set of text
 * styles on that family, and a Material3 Typography from two of those styles. All fields are
 * static finals filled in order by the static block, so the first access to any of them runs every
 * font and style construction. An exception there surfaces as ExceptionInInitializerError and
 * leaves the class unusable afterwards.
 */
package app.theme;

import androidx.compose.material3.Typography;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontKt;
import androidx.compose.ui.text.font.FontWeight;

import androidx.compose.ui.unit.TextUnitKt;

public abstract class AppTypography {
    /**
     * Built from typeStyle01 and extraStyle only; which Typography slots they fill is decided
     * inside TextStyles.typography.
     */
    public static final Typography typography;
    /**
     * Also the first argument to typography, so editing it changes that Typography too.
     */
    public static final TextStyle typeStyle01;

    public static final TextStyle typeStyle02;

    public static final TextStyle typeStyle03;

    public static final TextStyle typeStyle04;

    public static final TextStyle typeStyle05;

    public static final TextStyle typeStyle06;

    public static final TextStyle typeStyle07;

    public static final TextStyle typeStyle08;

    public static final TextStyle typeStyle09;

    public static final TextStyle typeStyle10;

    public static final TextStyle typeStyle11;

    public static final TextStyle typeStyle12;

    public static final TextStyle typeStyle13;

    public static final TextStyle typeStyle14;

    public static final TextStyle typeStyle15;

    public static final TextStyle typeStyle16;

    public static final TextStyle typeStyle17;

    public static final TextStyle typeStyle18;

    public static final TextStyle typeStyle19;

    public static final TextStyle typeStyle20;

    public static final TextStyle typeStyle21;

    public static final TextStyle typeStyle22;

    public static final TextStyle typeStyle23;

    public static final TextStyle typeStyle24;

    public static final TextStyle typeStyle25;

    public static final TextStyle typeStyle26;

    public static final TextStyle typeStyle27;

    public static final TextStyle typeStyle28;

    public static final TextStyle typeStyle29;

    public static final TextStyle typeStyle30;


    static {
        // Only the first family is used by the styles below; the others are built but not kept.
        FontFamily fontFamily = FontKt.toFontFamily(TextStyles.font(2131296262));
        FontKt.toFontFamily(TextStyles.font(2131296263));
        FontKt.toFontFamily(TextStyles.font(2131296269));
        FontKt.toFontFamily(TextStyles.font(2131296265));
        FontKt.toFontFamily(TextStyles.font(2131296266));
        FontKt.toFontFamily(TextStyles.font(2131296267));
        FontKt.toFontFamily(TextStyles.font(2131296268));
        FontKt.toFontFamily(TextStyles.font(2131296270));
        FontKt.toFontFamily(TextStyles.font(2131296271));
        FontKt.toFontFamily(TextStyles.font(2131296272));
        FontKt.toFontFamily(TextStyles.font(2131296273));

        // Every style uses the same argument layout: a font size from TextUnitKt.getSp(int) or
        // getSp(double), a FontWeight, an optional FontStyle value, fontFamily, a letter spacing
        // between -0.1 and 1.0 sp, and a line height between 14 and 32 sp.
        // getSp(double) appears only for the half values 11.5, 13.5, 15.5 and 16.5.
        typeStyle01 = TextStyles.textStyle(
            TextUnitKt.getSp(15),
            new FontWeight(700),
            null,
            fontFamily,
            TextUnitKt.getSp(0.0F),
            TextUnitKt.getSp(20.0F)
        );

        // Widest letter spacing of all, 1.0 sp, and a 22 sp line height, twice its 11 sp size.
        typeStyle02 = TextStyles.textStyle(
            TextUnitKt.getSp(11),
            new FontWeight(700),
            null,
            fontFamily,
            TextUnitKt.getSp(1.0F),
            TextUnitKt.getSp(22.0F)
        );

        // Half-step 11.5 sp size; it shares the 16 sp line height with typeStyle04, typeStyle09
        // and typeStyle10.
        typeStyle03 = TextStyles.textStyle(
            TextUnitKt.getSp(11.5),
            new FontWeight(500),
            null,
            fontFamily,
            TextUnitKt.getSp(0.22F),
            TextUnitKt.getSp(16.0F)
        );

        typeStyle04 = TextStyles.textStyle(
            TextUnitKt.getSp(12),
            new FontWeight(500),
            null,
            fontFamily,
            TextUnitKt.getSp(0.26F),
            TextUnitKt.getSp(16.0F)
        );

        // Same size, spacing and line height as typeStyle01; only the weight differs, 600 against
        // 700.
        typeStyle05 = TextStyles.textStyle(
            TextUnitKt.getSp(15),
            new FontWeight(600),
            null,
            fontFamily,
            TextUnitKt.getSp(0.0F),
            TextUnitKt.getSp(20.0F)
        );

        // typeStyle23 keeps this size, weight and line height but adds an explicit normal style
        // and -0.1 letter spacing.
        typeStyle06 = TextStyles.textStyle(
            TextUnitKt.getSp(16),
            new FontWeight(700),
            null,
            fontFamily,
            TextUnitKt.getSp(0.0F),
            TextUnitKt.getSp(22.0F)
        );

        // typeStyle29 matches this except for letter spacing, 0.28 against 0.3.
        typeStyle07 = TextStyles.textStyle(
            TextUnitKt.getSp(18),
            new FontWeight(600),
            null,
            fontFamily,
            TextUnitKt.getSp(0.3F),
            TextUnitKt.getSp(25.0F)
        );

        // typeStyle07, typeStyle08 and typeStyle17 all use weight 600 and 0.3 spacing, stepping
        // through sizes 18, 20 and 26 with line heights 25, 27 and 32.
        typeStyle08 = TextStyles.textStyle(
            TextUnitKt.getSp(20),
            new FontWeight(600),
            null,
            fontFamily,
            TextUnitKt.getSp(0.3F),
            TextUnitKt.getSp(27.0F)
        );

        // Differs from typeStyle04 only in the letter spacing, 0.0 against 0.26.
        typeStyle09 = TextStyles.textStyle(
            TextUnitKt.getSp(12),
            new FontWeight(500),
            null,
            fontFamily,
            TextUnitKt.getSp(0.0F),
            TextUnitKt.getSp(16.0F)
        );

        // 13 sp at weight 500 with zero spacing; typeStyle09 is the same at 12 sp.
        typeStyle10 = TextStyles.textStyle(
            TextUnitKt.getSp(13),
            new FontWeight(500),
            null,
            fontFamily,
            TextUnitKt.getSp(0.0F),
            TextUnitKt.getSp(16.0F)
        );

        // Its 14 sp line height is the lowest of all styles, only 0.5 sp above the 13.5 sp size.
        typeStyle11 = TextStyles.textStyle(
            TextUnitKt.getSp(13.5),
            new FontWeight(500),
            null,
            fontFamily,
            TextUnitKt.getSp(0.0F),
            TextUnitKt.getSp(14.0F)
        );

        // typeStyle18 and typeStyle28 share this 14 sp size and 19 sp line height, varying weight
        // (400, 600) and spacing (0.2, 0.28).
        typeStyle12 = TextStyles.textStyle(
            TextUnitKt.getSp(14),
            new FontWeight(500),
            null,
            fontFamily,
            TextUnitKt.getSp(0.0F),
            TextUnitKt.getSp(19.0F)
        );

        // Differs from typeStyle20 in weight, 500 against 600, and in spacing, 0 against -0.1.
        typeStyle13 = TextStyles.textStyle(
            TextUnitKt.getSp(15),
            new FontWeight(500),
            null,
            fontFamily,
            TextUnitKt.getSp(0.0F),
            TextUnitKt.getSp(22.0F)
        );

        // Matches typeStyle06 except for the weight, 500 against 700. typeStyle16 differs from
        // this one only by -0.1 in the letter spacing.
        typeStyle14 = TextStyles.textStyle(
            TextUnitKt.getSp(16),
            new FontWeight(500),
            null,
            fontFamily,
            TextUnitKt.getSp(0.0F),
            TextUnitKt.getSp(22.0F)
        );

        // typeStyle25 matches this except for weight, 600 against 500.
        typeStyle15 = TextStyles.textStyle(
            TextUnitKt.getSp(17),
            new FontWeight(500),
            null,
            fontFamily,
            TextUnitKt.getSp(0.0F),
            TextUnitKt.getSp(25.0F)
        );

        typeStyle16 = TextStyles.textStyle(
            TextUnitKt.getSp(16),
            new FontWeight(500),
            null,
            fontFamily,
            TextUnitKt.getSp(-0.1F),
            TextUnitKt.getSp(22.0F)
        );

        // Largest size and line height of all styles, 26 sp on 32 sp.
        typeStyle17 = TextStyles.textStyle(
            TextUnitKt.getSp(26),
            new FontWeight(600),
            null,
            fontFamily,
            TextUnitKt.getSp(0.3F),
            TextUnitKt.getSp(32.0F)
        );

        typeStyle18 = TextStyles.textStyle(
            TextUnitKt.getSp(14),
            new FontWeight(400),
            null,
            fontFamily,
            TextUnitKt.getSp(0.2F),
            TextUnitKt.getSp(19.0F)
        );

        // Shares size and -0.1 spacing with typeStyle16 but is lighter, weight 400, with a taller
        // 24 sp line height.
        typeStyle19 = TextStyles.textStyle(
            TextUnitKt.getSp(16),
            new FontWeight(400),
            null,
            fontFamily,
            TextUnitKt.getSp(-0.1F),
            TextUnitKt.getSp(24.0F)
        );

        // typeStyle21 keeps this size, spacing and line height at weight 400.
        typeStyle20 = TextStyles.textStyle(
            TextUnitKt.getSp(15),
            new FontWeight(600),
            null,
            fontFamily,
            TextUnitKt.getSp(-0.1F),
            TextUnitKt.getSp(22.0F)
        );

        // typeStyle21 to typeStyle23 are the only fields that pass a FontStyle: italic for
        // typeStyle21, normal for the other two.
        typeStyle21 = TextStyles.textStyle(
            TextUnitKt.getSp(15),
            new FontWeight(400),
            1,
            fontFamily,
            TextUnitKt.getSp(-0.1F),
            TextUnitKt.getSp(22.0F)
        );

        // The only half-step size that passes a FontStyle; its 24 sp line height is shared only
        // with typeStyle19.
        typeStyle22 = TextStyles.textStyle(
            TextUnitKt.getSp(15.5),
            new FontWeight(600),
            0,
            fontFamily,
            TextUnitKt.getSp(0.0F),
            TextUnitKt.getSp(24.0F)
        );

        typeStyle23 = TextStyles.textStyle(
            TextUnitKt.getSp(16),
            new FontWeight(700),
            0,
            fontFamily,
            TextUnitKt.getSp(-0.1F),
            TextUnitKt.getSp(22.0F)
        );

        // Only passed to the typography below, not kept as a field.
        TextStyle extraStyle = TextStyles.textStyle(
            TextUnitKt.getSp(16.5),
            new FontWeight(400),
            null,
            fontFamily,
            0L,
            TextUnitKt.getSp(23.0F)
        );

        // Like extraStyle, this passes 0L (unspecified) as its letter spacing. The two differ
        // only in 16 against 16.5 and in weight, 500 against 400.
        typeStyle24 = TextStyles.textStyle(
            TextUnitKt.getSp(16),
            new FontWeight(500),
            null,
            fontFamily,
            0L,
            TextUnitKt.getSp(23.0F)
        );

        typeStyle25 = TextStyles.textStyle(
            TextUnitKt.getSp(17),
            new FontWeight(600),
            null,
            fontFamily,
            TextUnitKt.getSp(0.0F),
            TextUnitKt.getSp(25.0F)
        );

        // Here and in typeStyle27, the 15 sp line height is below the 16 sp font size; every other
        // style's line height exceeds its size.
        typeStyle26 = TextStyles.textStyle(
            TextUnitKt.getSp(16),
            new FontWeight(700),
            null,
            fontFamily,
            TextUnitKt.getSp(0.29F),
            TextUnitKt.getSp(15.0F)
        );

        // Differs from typeStyle26 only in the letter spacing, 0.28 against 0.29.
        typeStyle27 = TextStyles.textStyle(
            TextUnitKt.getSp(16),
            new FontWeight(700),
            null,
            fontFamily,
            TextUnitKt.getSp(0.28F),
            TextUnitKt.getSp(15.0F)
        );

        // typeStyle27 to typeStyle30 all use 0.28 sp spacing, with sizes 16, 14, 18 and 15.
        typeStyle28 = TextStyles.textStyle(
            TextUnitKt.getSp(14),
            new FontWeight(600),
            null,
            fontFamily,
            TextUnitKt.getSp(0.28F),
            TextUnitKt.getSp(19.0F)
        );

        typeStyle29 = TextStyles.textStyle(
            TextUnitKt.getSp(18),
            new FontWeight(600),
            null,
            fontFamily,
            TextUnitKt.getSp(0.28F),
            TextUnitKt.getSp(25.0F)
        );

        // Same size and weight as typeStyle13, but with 0.28 spacing and a 20 sp line height
        // instead of 0 and 22.
        typeStyle30 = TextStyles.textStyle(
            TextUnitKt.getSp(15),
            new FontWeight(500),
            null,
            fontFamily,
            TextUnitKt.getSp(0.28F),
            TextUnitKt.getSp(20.0F)
        );

        // Java's definite-assignment rule requires typeStyle01 to be set before this read, so this
        // call must stay after it.
        typography = TextStyles.typography(
            typeStyle01,
            extraStyle
        );
    }
}
