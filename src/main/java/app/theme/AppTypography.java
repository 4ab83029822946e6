package app.theme;

import app.material.TextThemeData;

import app.text.TextStyleData;

import app.font.ColorValue;
import app.font.TextDecorationSpec;
import app.font.FontWeightValue;

import app.units.ColorUtils;

import app.fontfamily.ColorLoader;

import app.net.ResourceResolver;

/**
 * Shared text styles, each built once when the class is first loaded. Every field is final, so
 * each is assigned exactly once in the static block and cannot be replaced later.
 */
public abstract class AppTypography {
    public static final TextThemeData typography;
    public static final TextStyleData typeStyle01;

    public static final TextStyleData typeStyle02;

    public static final TextStyleData typeStyle03;

    public static final TextStyleData typeStyle04;

    public static final TextStyleData typeStyle05;

    public static final TextStyleData typeStyle06;

    public static final TextStyleData typeStyle07;

    public static final TextStyleData typeStyle08;

    public static final TextStyleData typeStyle09;

    public static final TextStyleData typeStyle10;

    public static final TextStyleData typeStyle11;

    public static final TextStyleData typeStyle12;

    public static final TextStyleData typeStyle13;

    public static final TextStyleData typeStyle14;

    public static final TextStyleData typeStyle15;

    public static final TextStyleData typeStyle16;

    public static final TextStyleData typeStyle17;

    public static final TextStyleData typeStyle18;

    public static final TextStyleData typeStyle19;

    public static final TextStyleData typeStyle20;

    public static final TextStyleData typeStyle21;

    public static final TextStyleData typeStyle22;

    public static final TextStyleData typeStyle23;

    public static final TextStyleData typeStyle24;

    public static final TextStyleData typeStyle25;

    public static final TextStyleData typeStyle26;

    public static final TextStyleData typeStyle27;

    public static final TextStyleData typeStyle28;

    public static final TextStyleData typeStyle29;

    public static final TextStyleData typeStyle30;


    static {
        // Only the first family is used by the styles below; the others are built but not kept.
        ColorValue fontFamily = ColorLoader.create(ResourceResolver.fromResource(2131296262));
        ColorLoader.create(ResourceResolver.fromResource(2131296263));
        ColorLoader.create(ResourceResolver.fromResource(2131296269));
        ColorLoader.create(ResourceResolver.fromResource(2131296265));
        ColorLoader.create(ResourceResolver.fromResource(2131296266));
        ColorLoader.create(ResourceResolver.fromResource(2131296267));
        ColorLoader.create(ResourceResolver.fromResource(2131296268));
        ColorLoader.create(ResourceResolver.fromResource(2131296270));
        ColorLoader.create(ResourceResolver.fromResource(2131296271));
        ColorLoader.create(ResourceResolver.fromResource(2131296272));
        ColorLoader.create(ResourceResolver.fromResource(2131296273));

        // Every style uses the same argument layout: 0L, a value from ColorUtils.fromInt or
        // fromDouble, a FontWeightValue, an optional TextDecorationSpec, fontFamily, a packed
        // value between -0.1 and 1.0, 0, a packed value between 14 and 32, and a trailing int.
        // fromDouble appears only for the half values 11.5, 13.5, 15.5 and 16.5.
        typeStyle01 = new TextStyleData(
            0L,
            ColorUtils.fromInt(15),
            new FontWeightValue(700),
            null,
            fontFamily,
            ColorUtils.pack(4294967296L, 0.0F),
            0,
            ColorUtils.pack(4294967296L, 20.0F),
            16645977
        );

        typeStyle02 = new TextStyleData(
            0L,
            ColorUtils.fromInt(11),
            new FontWeightValue(700),
            null,
            fontFamily,
            ColorUtils.pack(4294967296L, 1.0F),
            0,
            ColorUtils.pack(4294967296L, 22.0F),
            16645977
        );

        typeStyle03 = new TextStyleData(
            0L,
            ColorUtils.fromDouble(11.5),
            new FontWeightValue(500),
            null,
            fontFamily,
            ColorUtils.pack(4294967296L, 0.22F),
            0,
            ColorUtils.pack(4294967296L, 16.0F),
            16645977
        );

        typeStyle04 = new TextStyleData(
            0L,
            ColorUtils.fromInt(12),
            new FontWeightValue(500),
            null,
            fontFamily,
            ColorUtils.pack(4294967296L, 0.26F),
            0,
            ColorUtils.pack(4294967296L, 16.0F),
            16645977
        );

        // Identical to typeStyle01 except for the weight, 600 against 700.
        typeStyle05 = new TextStyleData(
            0L,
            ColorUtils.fromInt(15),
            new FontWeightValue(600),
            null,
            fontFamily,
            ColorUtils.pack(4294967296L, 0.0F),
            0,
            ColorUtils.pack(4294967296L, 20.0F),
            16645977
        );

        typeStyle06 = new TextStyleData(
            0L,
            ColorUtils.fromInt(16),
            new FontWeightValue(700),
            null,
            fontFamily,
            ColorUtils.pack(4294967296L, 0.0F),
            0,
            ColorUtils.pack(4294967296L, 22.0F),
            16645977
        );

        typeStyle07 = new TextStyleData(
            0L,
            ColorUtils.fromInt(18),
            new FontWeightValue(600),
            null,
            fontFamily,
            ColorUtils.pack(4294967296L, 0.3F),
            0,
            ColorUtils.pack(4294967296L, 25.0F),
            16645977
        );

        typeStyle08 = new TextStyleData(
            0L,
            ColorUtils.fromInt(20),
            new FontWeightValue(600),
            null,
            fontFamily,
            ColorUtils.pack(4294967296L, 0.3F),
            0,
            ColorUtils.pack(4294967296L, 27.0F),
            16645977
        );

        // Differs from typeStyle04 only in the sixth argument, 0.0 against 0.26.
        typeStyle09 = new TextStyleData(
            0L,
            ColorUtils.fromInt(12),
            new FontWeightValue(500),
            null,
            fontFamily,
            ColorUtils.pack(4294967296L, 0.0F),
            0,
            ColorUtils.pack(4294967296L, 16.0F),
            16645977
        );

        typeStyle10 = new TextStyleData(
            0L,
            ColorUtils.fromInt(13),
            new FontWeightValue(500),
            null,
            fontFamily,
            ColorUtils.pack(4294967296L, 0.0F),
            0,
            ColorUtils.pack(4294967296L, 16.0F),
            16645977
        );

        typeStyle11 = new TextStyleData(
            0L,
            ColorUtils.fromDouble(13.5),
            new FontWeightValue(500),
            null,
            fontFamily,
            ColorUtils.pack(4294967296L, 0.0F),
            0,
            ColorUtils.pack(4294967296L, 14.0F),
            16645977
        );

        typeStyle12 = new TextStyleData(
            0L,
            ColorUtils.fromInt(14),
            new FontWeightValue(500),
            null,
            fontFamily,
            ColorUtils.pack(4294967296L, 0.0F),
            0,
            ColorUtils.pack(4294967296L, 19.0F),
            16645977
        );

        typeStyle13 = new TextStyleData(
            0L,
            ColorUtils.fromInt(15),
            new FontWeightValue(500),
            null,
            fontFamily,
            ColorUtils.pack(4294967296L, 0.0F),
            0,
            ColorUtils.pack(4294967296L, 22.0F),
            16645977
        );

        // Matches typeStyle06 except for the weight, 500 against 700. typeStyle16 differs from
        // this one only by -0.1 in the sixth argument.
        typeStyle14 = new TextStyleData(
            0L,
            ColorUtils.fromInt(16),
            new FontWeightValue(500),
            null,
            fontFamily,
            ColorUtils.pack(4294967296L, 0.0F),
            0,
            ColorUtils.pack(4294967296L, 22.0F),
            16645977
        );

        typeStyle15 = new TextStyleData(
            0L,
            ColorUtils.fromInt(17),
            new FontWeightValue(500),
            null,
            fontFamily,
            ColorUtils.pack(4294967296L, 0.0F),
            0,
            ColorUtils.pack(4294967296L, 25.0F),
            16645977
        );

        typeStyle16 = new TextStyleData(
            0L,
            ColorUtils.fromInt(16),
            new FontWeightValue(500),
            null,
            fontFamily,
            ColorUtils.pack(4294967296L, -0.1F),
            0,
            ColorUtils.pack(4294967296L, 22.0F),
            16645977
        );

        typeStyle17 = new TextStyleData(
            0L,
            ColorUtils.fromInt(26),
            new FontWeightValue(600),
            null,
            fontFamily,
            ColorUtils.pack(4294967296L, 0.3F),
            0,
            ColorUtils.pack(4294967296L, 32.0F),
            16645977
        );

        typeStyle18 = new TextStyleData(
            0L,
            ColorUtils.fromInt(14),
            new FontWeightValue(400),
            null,
            fontFamily,
            ColorUtils.pack(4294967296L, 0.2F),
            0,
            ColorUtils.pack(4294967296L, 19.0F),
            16645977
        );

        typeStyle19 = new TextStyleData(
            0L,
            ColorUtils.fromInt(16),
            new FontWeightValue(400),
            null,
            fontFamily,
            ColorUtils.pack(4294967296L, -0.1F),
            0,
            ColorUtils.pack(4294967296L, 24.0F),
            16645977
        );

        typeStyle20 = new TextStyleData(
            0L,
            ColorUtils.fromInt(15),
            new FontWeightValue(600),
            null,
            fontFamily,
            ColorUtils.pack(4294967296L, -0.1F),
            0,
            ColorUtils.pack(4294967296L, 22.0F),
            16645977
        );

        // typeStyle21 to typeStyle23 are the only fields that pass a TextDecorationSpec. All three
        // also end in 16645969 instead of the usual 16645977.
        typeStyle21 = new TextStyleData(
            0L,
            ColorUtils.fromInt(15),
            new FontWeightValue(400),
            new TextDecorationSpec(1),
            fontFamily,
            ColorUtils.pack(4294967296L, -0.1F),
            0,
            ColorUtils.pack(4294967296L, 22.0F),
            16645969
        );

        typeStyle22 = new TextStyleData(
            0L,
            ColorUtils.fromDouble(15.5),
            new FontWeightValue(600),
            new TextDecorationSpec(0),
            fontFamily,
            ColorUtils.pack(4294967296L, 0.0F),
            0,
            ColorUtils.pack(4294967296L, 24.0F),
            16645969
        );

        typeStyle23 = new TextStyleData(
            0L,
            ColorUtils.fromInt(16),
            new FontWeightValue(700),
            new TextDecorationSpec(0),
            fontFamily,
            ColorUtils.pack(4294967296L, -0.1F),
            0,
            ColorUtils.pack(4294967296L, 22.0F),
            16645969
        );

        // Only passed to the typography below, not kept as a field.
        TextStyleData extraStyle = new TextStyleData(
            0L,
            ColorUtils.fromDouble(16.5),
            new FontWeightValue(400),
            null,
            fontFamily,
            0L,
            0,
            ColorUtils.pack(4294967296L, 23.0F),
            16646105
        );

        // Like extraStyle, this passes 0L in the sixth slot and ends in 16646105. The two differ
        // only in 16 against 16.5 and in weight, 500 against 400.
        typeStyle24 = new TextStyleData(
            0L,
            ColorUtils.fromInt(16),
            new FontWeightValue(500),
            null,
            fontFamily,
            0L,
            0,
            ColorUtils.pack(4294967296L, 23.0F),
            16646105
        );

        typeStyle25 = new TextStyleData(
            0L,
            ColorUtils.fromInt(17),
            new FontWeightValue(600),
            null,
            fontFamily,
            ColorUtils.pack(4294967296L, 0.0F),
            0,
            ColorUtils.pack(4294967296L, 25.0F),
            16645977
        );

        typeStyle26 = new TextStyleData(
            0L,
            ColorUtils.fromInt(16),
            new FontWeightValue(700),
            null,
            fontFamily,
            ColorUtils.pack(4294967296L, 0.29F),
            0,
            ColorUtils.pack(4294967296L, 15.0F),
            16645977
        );

        // Differs from typeStyle26 only in the sixth argument, 0.28 against 0.29.
        typeStyle27 = new TextStyleData(
            0L,
            ColorUtils.fromInt(16),
            new FontWeightValue(700),
            null,
            fontFamily,
            ColorUtils.pack(4294967296L, 0.28F),
            0,
            ColorUtils.pack(4294967296L, 15.0F),
            16645977
        );

        typeStyle28 = new TextStyleData(
            0L,
            ColorUtils.fromInt(14),
            new FontWeightValue(600),
            null,
            fontFamily,
            ColorUtils.pack(4294967296L, 0.28F),
            0,
            ColorUtils.pack(4294967296L, 19.0F),
            16645977
        );

        typeStyle29 = new TextStyleData(
            0L,
            ColorUtils.fromInt(18),
            new FontWeightValue(600),
            null,
            fontFamily,
            ColorUtils.pack(4294967296L, 0.28F),
            0,
            ColorUtils.pack(4294967296L, 25.0F),
            16645977
        );

        typeStyle30 = new TextStyleData(
            0L,
            ColorUtils.fromInt(15),
            new FontWeightValue(500),
            null,
            fontFamily,
            ColorUtils.pack(4294967296L, 0.28F),
            0,
            ColorUtils.pack(4294967296L, 20.0F),
            16645977
        );

        // This must stay after its inputs. Java rejects reading a blank static final such as
        // typeStyle01 before it is assigned, so moving this line up will not compile. Only
        // typeStyle01 and extraStyle feed the typography.
        typography = new TextThemeData(
            typeStyle01,
            extraStyle,
            31231
        );
    }
}
