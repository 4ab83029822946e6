/*
 * Builds a table of 376 Jetpack Compose colors. Each is a public static final long holding the
 * packed value that ColorKt.Color returns for one numeric literal. The first time other code reads
 * any field, the class initializer runs. It evaluates every Color call in textual order and stores
 * the results. No state changes after that. Because each initializer is a method call, no field is
 * a compile-time constant: callers read the stored value at runtime instead of having it inlined,
 * so editing a literal here reaches them without recompiling them. Many literals repeat across
 * fields, but only colorSwatch075 is defined in terms of another field.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

/** Packed color values used by the app's theme. */
public abstract class ThemeColors {
    /**
     * The class is abstract and has only static fields, so its values are read as
     * ThemeColors.colorSwatch001 and so on, never through an instance. The literal pair 4282866023
     * then 4292862951 in colorSwatch001/002 appears again in colorSwatch013/014, 044/045, 048/049,
     * 128/129, 130/131 and 134/135. These pairs are separate calls, so editing one pair leaves the
     * others as they are.
     */
    public static final long colorSwatch001 = ColorKt.Color(4282866023L);

    /**
     * The literal 4292862951 is repeated in more than twenty later fields, from colorSwatch014 to
     * colorSwatch189. None of them is derived from this field, so changing the value everywhere
     * means finding each occurrence of the literal.
     */
    public static final long colorSwatch002 = ColorKt.Color(4292862951L);

    /**
     * colorSwatch003 and colorSwatch185 share the literal 4294964965. Because they are independent
     * fields, a caller that reads colorSwatch185 is unaffected by an edit made here.
     */
    public static final long colorSwatch003 = ColorKt.Color(4294964965L);

    /**
     * Color(int) gets a plain int literal. 1308610164 is below 2147483647, so it fits. A value above
     * that limit cannot be written in this form.
     */
    public static final long colorSwatch004 = ColorKt.Color(1308610164);

    /**
     * 4294954612 also appears in back-to-back pairs further down: colorSwatch025/026, 035/036,
     * 082/083, 092/093 and 124/125.
     */
    public static final long colorSwatch005 = ColorKt.Color(4294954612L);

    /**
     * 1728040564 has no L suffix, so it is an int literal. Java picks the exact-match Color(int)
     * overload over widening the argument to Color(long). Adding an L would move this call to the
     * other overload.
     */
    public static final long colorSwatch006 = ColorKt.Color(1728040564);

    /**
     * colorSwatch007, colorSwatch009 and colorSwatch010 all repeat 4278491253, with colorSwatch008
     * holding a different value between them.
     */
    public static final long colorSwatch007 = ColorKt.Color(4278491253L);

    public static final long colorSwatch008 = ColorKt.Color(4279552670L);

    public static final long colorSwatch009 = ColorKt.Color(4278491253L);

    public static final long colorSwatch010 = ColorKt.Color(4278491253L);

    /**
     * colorSwatch011 and colorSwatch012 both use 4294967295. That literal is repeated in many
     * later fields, including every other field in the runs from colorSwatch203 to colorSwatch217
     * and from colorSwatch238 to colorSwatch252. Each of those is evaluated by its own Color call.
     */
    public static final long colorSwatch011 = ColorKt.Color(4294967295L);

    public static final long colorSwatch012 = ColorKt.Color(4294967295L);

    public static final long colorSwatch013 = ColorKt.Color(4282866023L);

    public static final long colorSwatch014 = ColorKt.Color(4292862951L);

    /**
     * This argument, 1096942185983, is larger than 4294967295, the largest 32-bit unsigned value,
     * unlike most neighbours. It goes through the same Color(long) call unchanged, so it must stay a long
     * literal.
     */
    public static final long colorSwatch015 = ColorKt.Color(1096942185983L);

    /**
     * colorSwatch016 through colorSwatch018 are three fields with the identical literal
     * 4292439551. colorSwatch020 through colorSwatch022 repeat 4289185791 in the same way. Which
     * of these a caller reads decides which later edit reaches it.
     */
    public static final long colorSwatch016 = ColorKt.Color(4292439551L);

    public static final long colorSwatch017 = ColorKt.Color(4292439551L);

    public static final long colorSwatch018 = ColorKt.Color(4292439551L);

    /**
     * colorSwatch019 and colorSwatch148 share 4291813887.
     */
    public static final long colorSwatch019 = ColorKt.Color(4291813887L);

    public static final long colorSwatch020 = ColorKt.Color(4289185791L);

    public static final long colorSwatch021 = ColorKt.Color(4289185791L);

    public static final long colorSwatch022 = ColorKt.Color(4289185791L);

    /**
     * colorSwatch023 and colorSwatch122 share 4294962635.
     */
    public static final long colorSwatch023 = ColorKt.Color(4294962635L);

    /**
     * colorSwatch024, like colorSwatch015, passes a literal above 4294967295 to Color(long) as
     * written. Fourteen fields do this: colorSwatch015, 024, 033, 034, 037, 038, 042, 043, 056,
     * 057, 059, 077, 085 and 094.
     */
    public static final long colorSwatch024 = ColorKt.Color(1096038739403L);

    public static final long colorSwatch025 = ColorKt.Color(4294954612L);

    public static final long colorSwatch026 = ColorKt.Color(4294954612L);

    public static final long colorSwatch027 = ColorKt.Color(4280235333L);

    public static final long colorSwatch028 = ColorKt.Color(4294954612L);

    public static final long colorSwatch029 = ColorKt.Color(4280235333L);

    /**
     * 4278190080 in colorSwatch030 returns in colorSwatch191, 226, 256, 261, 296, 310, 314, 318,
     * 322, 331, 366 and 368. It also fills every odd-numbered field from colorSwatch343 to
     * colorSwatch357.
     */
    public static final long colorSwatch030 = ColorKt.Color(4278190080L);

    public static final long colorSwatch031 = ColorKt.Color(4294967295L);

    public static final long colorSwatch032 = ColorKt.Color(4294967295L);

    /**
     * colorSwatch033/034 and colorSwatch037/038 are back-to-back pairs with identical literals
     * above 4294967295.
     */
    public static final long colorSwatch033 = ColorKt.Color(1096726609919L);

    public static final long colorSwatch034 = ColorKt.Color(1096726609919L);

    public static final long colorSwatch035 = ColorKt.Color(4294954612L);

    public static final long colorSwatch036 = ColorKt.Color(4294954612L);

    public static final long colorSwatch037 = ColorKt.Color(1096525270644L);

    public static final long colorSwatch038 = ColorKt.Color(1096525270644L);

    public static final long colorSwatch039 = ColorKt.Color(4292862951L);

    public static final long colorSwatch040 = ColorKt.Color(4293849076L);

    public static final long colorSwatch041 = ColorKt.Color(4292928744L);

    public static final long colorSwatch042 = ColorKt.Color(1096927962367L);

    public static final long colorSwatch043 = ColorKt.Color(1096944701044L);

    public static final long colorSwatch044 = ColorKt.Color(4282866023L);

    public static final long colorSwatch045 = ColorKt.Color(4292862951L);

    public static final long colorSwatch046 = ColorKt.Color(4283986307L);

    public static final long colorSwatch047 = ColorKt.Color(4287144886L);

    public static final long colorSwatch048 = ColorKt.Color(4282866023L);

    public static final long colorSwatch049 = ColorKt.Color(4292862951L);

    public static final long colorSwatch050 = ColorKt.Color(4283986307L);

    public static final long colorSwatch051 = ColorKt.Color(4292862951L);

    public static final long colorSwatch052 = ColorKt.Color(4283986307L);

    public static final long colorSwatch053 = ColorKt.Color(4292862951L);

    public static final long colorSwatch054 = ColorKt.Color(4294967295L);

    public static final long colorSwatch055 = ColorKt.Color(4280235333L);

    /**
     * colorSwatch056 and colorSwatch059 share 1096517460918, while colorSwatch057 and
     * colorSwatch094 share 1098866271158.
     */
    public static final long colorSwatch056 = ColorKt.Color(1096517460918L);

    public static final long colorSwatch057 = ColorKt.Color(1098866271158L);

    public static final long colorSwatch058 = ColorKt.Color(4292862951L);

    public static final long colorSwatch059 = ColorKt.Color(1096517460918L);

    /**
     * 4281354330 here recurs in colorSwatch080, 091, 102, 107, 108, 110, 118, 136 and 155.
     */
    public static final long colorSwatch060 = ColorKt.Color(4281354330L);

    public static final long colorSwatch061 = ColorKt.Color(4292862951L);

    public static final long colorSwatch062 = ColorKt.Color(4293783283L);

    /**
     * colorSwatch063, colorSwatch071 and colorSwatch143 share 4278390811.
     */
    public static final long colorSwatch063 = ColorKt.Color(4278390811L);

    public static final long colorSwatch064 = ColorKt.Color(4283986307L);

    public static final long colorSwatch065 = ColorKt.Color(4287144886L);

    public static final long colorSwatch066 = ColorKt.Color(4280893006L);

    public static final long colorSwatch067 = ColorKt.Color(4292862951L);

    public static final long colorSwatch068 = ColorKt.Color(4280235333L);

    public static final long colorSwatch069 = ColorKt.Color(4294704125L);

    public static final long colorSwatch070 = ColorKt.Color(4280235333L);

    public static final long colorSwatch071 = ColorKt.Color(4278390811L);

    public static final long colorSwatch072 = ColorKt.Color(4294960310L);

    public static final long colorSwatch073 = ColorKt.Color(4294950215L);

    /**
     * This value is Color.Transparent as read while this class initializes, not a Color(long) call
     * like its neighbours. Java cannot call the Color companion's getters (their names are
     * mangled), so it is written as Color(0), the same value.
     */
    public static final long colorSwatch074 = ColorKt.Color(0);

    /**
     * colorSwatch075 copies colorSwatch074 instead of calling Color again, so it always equals
     * colorSwatch074 and follows any edit to it. Reading colorSwatch074 by simple name is only
     * legal because it is declared above. Moving this line higher is an illegal forward reference
     * and will not compile.
     */
    public static final long colorSwatch075 = colorSwatch074;

    public static final long colorSwatch076 = ColorKt.Color(3003121663L);

    public static final long colorSwatch077 = ColorKt.Color(1098219782143L);

    public static final long colorSwatch078 = ColorKt.Color(4294967295L);

    public static final long colorSwatch079 = ColorKt.Color(4294704125L);

    public static final long colorSwatch080 = ColorKt.Color(4281354330L);

    public static final long colorSwatch081 = ColorKt.Color(4280235333L);

    public static final long colorSwatch082 = ColorKt.Color(4294954612L);

    public static final long colorSwatch083 = ColorKt.Color(4294954612L);

    /**
     * colorSwatch084 and colorSwatch123 use int literals 872402548 and 872410571. Together with
     * colorSwatch004, 006, 074, 142 and 151, they are the seven fields built through Color(int).
     */
    public static final long colorSwatch084 = ColorKt.Color(872402548);

    public static final long colorSwatch085 = ColorKt.Color(1096089063028L);

    /**
     * colorSwatch086 through colorSwatch088 repeat 4294704125 three times. The same literal also
     * appears in colorSwatch069, 079, 098, 103, 109 and 289.
     */
    public static final long colorSwatch086 = ColorKt.Color(4294704125L);

    public static final long colorSwatch087 = ColorKt.Color(4294704125L);

    public static final long colorSwatch088 = ColorKt.Color(4294704125L);

    public static final long colorSwatch089 = ColorKt.Color(4294243833L);

    public static final long colorSwatch090 = ColorKt.Color(4292862951L);

    public static final long colorSwatch091 = ColorKt.Color(4281354330L);

    public static final long colorSwatch092 = ColorKt.Color(4294954612L);

    public static final long colorSwatch093 = ColorKt.Color(4294954612L);

    public static final long colorSwatch094 = ColorKt.Color(1098866271158L);

    public static final long colorSwatch095 = ColorKt.Color(4283986307L);

    public static final long colorSwatch096 = ColorKt.Color(4283986307L);

    public static final long colorSwatch097 = ColorKt.Color(4288526539L);

    public static final long colorSwatch098 = ColorKt.Color(4294704125L);

    public static final long colorSwatch099 = ColorKt.Color(4279773750L);

    public static final long colorSwatch100 = ColorKt.Color(4280235333L);

    public static final long colorSwatch101 = ColorKt.Color(4294967295L);

    public static final long colorSwatch102 = ColorKt.Color(4281354330L);

    public static final long colorSwatch103 = ColorKt.Color(4294704125L);

    public static final long colorSwatch104 = ColorKt.Color(4283986307L);

    public static final long colorSwatch105 = ColorKt.Color(4287144886L);

    public static final long colorSwatch106 = ColorKt.Color(4292862951L);

    public static final long colorSwatch107 = ColorKt.Color(4281354330L);

    public static final long colorSwatch108 = ColorKt.Color(4281354330L);

    public static final long colorSwatch109 = ColorKt.Color(4294704125L);

    public static final long colorSwatch110 = ColorKt.Color(4281354330L);

    public static final long colorSwatch111 = ColorKt.Color(4294967295L);

    public static final long colorSwatch112 = ColorKt.Color(4294898175L);

    /**
     * colorSwatch113 and colorSwatch115 share 4279180584 around a different value in
     * colorSwatch114, and colorSwatch162 uses it again.
     */
    public static final long colorSwatch113 = ColorKt.Color(4279180584L);

    public static final long colorSwatch114 = ColorKt.Color(4293786616L);

    public static final long colorSwatch115 = ColorKt.Color(4279180584L);

    public static final long colorSwatch116 = ColorKt.Color(4280235333L);

    public static final long colorSwatch117 = ColorKt.Color(4292862951L);

    public static final long colorSwatch118 = ColorKt.Color(4281354330L);

    public static final long colorSwatch119 = ColorKt.Color(4292862951L);

    public static final long colorSwatch120 = ColorKt.Color(4291724544L);

    public static final long colorSwatch121 = ColorKt.Color(4294943744L);

    public static final long colorSwatch122 = ColorKt.Color(4294962635L);

    public static final long colorSwatch123 = ColorKt.Color(872410571);

    public static final long colorSwatch124 = ColorKt.Color(4294954612L);

    public static final long colorSwatch125 = ColorKt.Color(4294954612L);

    public static final long colorSwatch126 = ColorKt.Color(4280235333L);

    public static final long colorSwatch127 = ColorKt.Color(4294967295L);

    public static final long colorSwatch128 = ColorKt.Color(4282866023L);

    public static final long colorSwatch129 = ColorKt.Color(4292862951L);

    public static final long colorSwatch130 = ColorKt.Color(4282866023L);

    public static final long colorSwatch131 = ColorKt.Color(4292862951L);

    public static final long colorSwatch132 = ColorKt.Color(4282866023L);

    public static final long colorSwatch133 = ColorKt.Color(4287144886L);

    public static final long colorSwatch134 = ColorKt.Color(4282866023L);

    public static final long colorSwatch135 = ColorKt.Color(4292862951L);

    public static final long colorSwatch136 = ColorKt.Color(4281354330L);

    public static final long colorSwatch137 = ColorKt.Color(4292862951L);

    public static final long colorSwatch138 = ColorKt.Color(4280235333L);

    public static final long colorSwatch139 = ColorKt.Color(4294967295L);

    public static final long colorSwatch140 = ColorKt.Color(4280235333L);

    public static final long colorSwatch141 = ColorKt.Color(4292862951L);

    /**
     * colorSwatch142 and colorSwatch151 are the last Color(int) calls. Every field after
     * colorSwatch151 goes through Color(long).
     */
    public static final long colorSwatch142 = ColorKt.Color(1300800438);

    public static final long colorSwatch143 = ColorKt.Color(4278390811L);

    public static final long colorSwatch144 = ColorKt.Color(4292862951L);

    public static final long colorSwatch145 = ColorKt.Color(4287144886L);

    /**
     * colorSwatch146 and colorSwatch167 share 4278215935.
     */
    public static final long colorSwatch146 = ColorKt.Color(4278215935L);

    public static final long colorSwatch147 = ColorKt.Color(4294954612L);

    public static final long colorSwatch148 = ColorKt.Color(4291813887L);

    public static final long colorSwatch149 = ColorKt.Color(4283986307L);

    public static final long colorSwatch150 = ColorKt.Color(4294963183L);

    public static final long colorSwatch151 = ColorKt.Color(1308582755);

    /**
     * colorSwatch311's neighbours colorSwatch152 and colorSwatch153 differ from most Color(long)
     * arguments by being only slightly above 2147483647. They still need the L suffix for that reason.
     */
    public static final long colorSwatch152 = ColorKt.Color(2161967104L);

    public static final long colorSwatch153 = ColorKt.Color(2164230301L);

    public static final long colorSwatch154 = ColorKt.Color(4280235333L);

    public static final long colorSwatch155 = ColorKt.Color(4281354330L);

    public static final long colorSwatch156 = ColorKt.Color(4280235333L);

    /**
     * colorSwatch157, 163 and 165 hold 4285565597. colorSwatch158, 164 and 166 hold 4287144886, so
     * from colorSwatch163 to colorSwatch166 the two literals alternate.
     */
    public static final long colorSwatch157 = ColorKt.Color(4285565597L);

    public static final long colorSwatch158 = ColorKt.Color(4287144886L);

    public static final long colorSwatch159 = ColorKt.Color(4293783283L);

    public static final long colorSwatch160 = ColorKt.Color(4280235333L);

    public static final long colorSwatch161 = ColorKt.Color(4294243833L);

    public static final long colorSwatch162 = ColorKt.Color(4279180584L);

    public static final long colorSwatch163 = ColorKt.Color(4285565597L);

    public static final long colorSwatch164 = ColorKt.Color(4287144886L);

    public static final long colorSwatch165 = ColorKt.Color(4285565597L);

    public static final long colorSwatch166 = ColorKt.Color(4287144886L);

    public static final long colorSwatch167 = ColorKt.Color(4278215935L);

    public static final long colorSwatch168 = ColorKt.Color(4294967295L);

    public static final long colorSwatch169 = ColorKt.Color(4292273151L);

    public static final long colorSwatch170 = ColorKt.Color(4278197054L);

    public static final long colorSwatch171 = ColorKt.Color(4280893006L);

    public static final long colorSwatch172 = ColorKt.Color(4294967295L);

    /**
     * colorSwatch173, colorSwatch177 and colorSwatch181 reappear as colorSwatch279, colorSwatch283
     * and colorSwatch287 with the same literals. colorSwatch169 reappears as colorSwatch275.
     */
    public static final long colorSwatch173 = ColorKt.Color(4292535033L);

    public static final long colorSwatch174 = ColorKt.Color(4279442475L);

    public static final long colorSwatch175 = ColorKt.Color(4292862951L);

    public static final long colorSwatch176 = ColorKt.Color(4294967295L);

    public static final long colorSwatch177 = ColorKt.Color(4294629629L);

    public static final long colorSwatch178 = ColorKt.Color(4280816430L);

    public static final long colorSwatch179 = ColorKt.Color(4292673536L);

    public static final long colorSwatch180 = ColorKt.Color(4294967295L);

    public static final long colorSwatch181 = ColorKt.Color(4294957782L);

    public static final long colorSwatch182 = ColorKt.Color(4282449922L);

    public static final long colorSwatch183 = ColorKt.Color(4294967295L);

    public static final long colorSwatch184 = ColorKt.Color(4280235333L);

    public static final long colorSwatch185 = ColorKt.Color(4294964965L);

    public static final long colorSwatch186 = ColorKt.Color(4280235333L);

    public static final long colorSwatch187 = ColorKt.Color(4283986307L);

    public static final long colorSwatch188 = ColorKt.Color(4280235333L);

    public static final long colorSwatch189 = ColorKt.Color(4292862951L);

    public static final long colorSwatch190 = ColorKt.Color(4291086032L);

    /**
     * colorSwatch191 through colorSwatch201 list eleven literals that colorSwatch226 through
     * colorSwatch236 repeat in the same order. colorSwatch261 through colorSwatch271 repeat them
     * too, except in colorSwatch263 and colorSwatch264. The blocks are independent copies, so a
     * change meant for all of them has to be made in each block.
     */
    public static final long colorSwatch191 = ColorKt.Color(4278190080L);

    public static final long colorSwatch192 = ColorKt.Color(4281217078L);

    public static final long colorSwatch193 = ColorKt.Color(4293980407L);

    public static final long colorSwatch194 = ColorKt.Color(4289382399L);

    public static final long colorSwatch195 = ColorKt.Color(4292467168L);

    public static final long colorSwatch196 = ColorKt.Color(4294572543L);

    public static final long colorSwatch197 = ColorKt.Color(4294967295L);

    public static final long colorSwatch198 = ColorKt.Color(4294177786L);

    public static final long colorSwatch199 = ColorKt.Color(4293783028L);

    public static final long colorSwatch200 = ColorKt.Color(4293388526L);

    public static final long colorSwatch201 = ColorKt.Color(4293059305L);

    /**
     * From colorSwatch202 to colorSwatch217 a varying literal alternates with 4294967295, which
     * sits in every odd-numbered field from colorSwatch203 to colorSwatch217.
     */
    public static final long colorSwatch202 = ColorKt.Color(4280501107L);

    public static final long colorSwatch203 = ColorKt.Color(4294967295L);

    public static final long colorSwatch204 = ColorKt.Color(4283987368L);

    public static final long colorSwatch205 = ColorKt.Color(4294967295L);

    public static final long colorSwatch206 = ColorKt.Color(4282008404L);

    public static final long colorSwatch207 = ColorKt.Color(4294967295L);

    public static final long colorSwatch208 = ColorKt.Color(4285298056L);

    public static final long colorSwatch209 = ColorKt.Color(4294967295L);

    public static final long colorSwatch210 = ColorKt.Color(4283578968L);

    public static final long colorSwatch211 = ColorKt.Color(4294967295L);

    public static final long colorSwatch212 = ColorKt.Color(4287064972L);

    public static final long colorSwatch213 = ColorKt.Color(4294967295L);

    public static final long colorSwatch214 = ColorKt.Color(4287365129L);

    public static final long colorSwatch215 = ColorKt.Color(4294967295L);

    public static final long colorSwatch216 = ColorKt.Color(4292490286L);

    public static final long colorSwatch217 = ColorKt.Color(4294967295L);

    /**
     * colorSwatch218 through colorSwatch221 repeat the pair 4294572543, 4279835680 twice.
     * colorSwatch253 through colorSwatch255 begin the same way, but colorSwatch256 ends with
     * 4278190080 instead.
     */
    public static final long colorSwatch218 = ColorKt.Color(4294572543L);

    public static final long colorSwatch219 = ColorKt.Color(4279835680L);

    public static final long colorSwatch220 = ColorKt.Color(4294572543L);

    public static final long colorSwatch221 = ColorKt.Color(4279835680L);

    /**
     * colorSwatch222 and colorSwatch257 share 4292928236, and colorSwatch223 shares 4282401610
     * with both colorSwatch259 and colorSwatch260.
     */
    public static final long colorSwatch222 = ColorKt.Color(4292928236L);

    public static final long colorSwatch223 = ColorKt.Color(4282401610L);

    public static final long colorSwatch224 = ColorKt.Color(4284243815L);

    public static final long colorSwatch225 = ColorKt.Color(4286085763L);

    public static final long colorSwatch226 = ColorKt.Color(4278190080L);

    public static final long colorSwatch227 = ColorKt.Color(4281217078L);

    public static final long colorSwatch228 = ColorKt.Color(4293980407L);

    public static final long colorSwatch229 = ColorKt.Color(4289382399L);

    public static final long colorSwatch230 = ColorKt.Color(4292467168L);

    public static final long colorSwatch231 = ColorKt.Color(4294572543L);

    public static final long colorSwatch232 = ColorKt.Color(4294967295L);

    public static final long colorSwatch233 = ColorKt.Color(4294177786L);

    public static final long colorSwatch234 = ColorKt.Color(4293783028L);

    public static final long colorSwatch235 = ColorKt.Color(4293388526L);

    public static final long colorSwatch236 = ColorKt.Color(4293059305L);

    public static final long colorSwatch237 = ColorKt.Color(4278198602L);

    public static final long colorSwatch238 = ColorKt.Color(4294967295L);

    /**
     * From colorSwatch238 to colorSwatch252 every even-numbered field holds 4294967295. Between
     * them, colorSwatch239, 243, 247 and 251 reuse the literals of colorSwatch202, 206, 210 and
     * 214. colorSwatch241, 245 and 249 hold values not used in the earlier run.
     */
    public static final long colorSwatch239 = ColorKt.Color(4280501107L);

    public static final long colorSwatch240 = ColorKt.Color(4294967295L);

    public static final long colorSwatch241 = ColorKt.Color(4279837234L);

    public static final long colorSwatch242 = ColorKt.Color(4294967295L);

    public static final long colorSwatch243 = ColorKt.Color(4282008404L);

    public static final long colorSwatch244 = ColorKt.Color(4294967295L);

    public static final long colorSwatch245 = ColorKt.Color(4281342517L);

    public static final long colorSwatch246 = ColorKt.Color(4294967295L);

    public static final long colorSwatch247 = ColorKt.Color(4283578968L);

    public static final long colorSwatch248 = ColorKt.Color(4294967295L);

    public static final long colorSwatch249 = ColorKt.Color(4283301890L);

    public static final long colorSwatch250 = ColorKt.Color(4294967295L);

    public static final long colorSwatch251 = ColorKt.Color(4287365129L);

    public static final long colorSwatch252 = ColorKt.Color(4294967295L);

    public static final long colorSwatch253 = ColorKt.Color(4294572543L);

    public static final long colorSwatch254 = ColorKt.Color(4279835680L);

    public static final long colorSwatch255 = ColorKt.Color(4294572543L);

    public static final long colorSwatch256 = ColorKt.Color(4278190080L);

    public static final long colorSwatch257 = ColorKt.Color(4292928236L);

    public static final long colorSwatch258 = ColorKt.Color(4280362027L);

    public static final long colorSwatch259 = ColorKt.Color(4282401610L);

    public static final long colorSwatch260 = ColorKt.Color(4282401610L);

    public static final long colorSwatch261 = ColorKt.Color(4278190080L);

    public static final long colorSwatch262 = ColorKt.Color(4281217078L);

    public static final long colorSwatch263 = ColorKt.Color(4294967295L);

    public static final long colorSwatch264 = ColorKt.Color(4293258495L);

    public static final long colorSwatch265 = ColorKt.Color(4292467168L);

    public static final long colorSwatch266 = ColorKt.Color(4294572543L);

    public static final long colorSwatch267 = ColorKt.Color(4294967295L);

    public static final long colorSwatch268 = ColorKt.Color(4294177786L);

    public static final long colorSwatch269 = ColorKt.Color(4293783028L);

    public static final long colorSwatch270 = ColorKt.Color(4293388526L);

    public static final long colorSwatch271 = ColorKt.Color(4293059305L);

    public static final long colorSwatch272 = ColorKt.Color(4294954612L);

    /**
     * 4280235333 here is repeated more than twenty times across the class, from colorSwatch027 to
     * colorSwatch293, each time as a separate Color call.
     */
    public static final long colorSwatch273 = ColorKt.Color(4280235333L);

    public static final long colorSwatch274 = ColorKt.Color(4280829815L);

    public static final long colorSwatch275 = ColorKt.Color(4292273151L);

    public static final long colorSwatch276 = ColorKt.Color(4294967295L);

    public static final long colorSwatch277 = ColorKt.Color(4280235333L);

    public static final long colorSwatch278 = ColorKt.Color(4282271577L);

    public static final long colorSwatch279 = ColorKt.Color(4292535033L);

    public static final long colorSwatch280 = ColorKt.Color(4282010971L);

    public static final long colorSwatch281 = ColorKt.Color(4282329156L);

    public static final long colorSwatch282 = ColorKt.Color(4283907676L);

    public static final long colorSwatch283 = ColorKt.Color(4294629629L);

    public static final long colorSwatch284 = ColorKt.Color(4294936733L);

    public static final long colorSwatch285 = ColorKt.Color(4280235333L);

    public static final long colorSwatch286 = ColorKt.Color(4287823882L);

    public static final long colorSwatch287 = ColorKt.Color(4294957782L);

    public static final long colorSwatch288 = ColorKt.Color(4280235333L);

    public static final long colorSwatch289 = ColorKt.Color(4294704125L);

    public static final long colorSwatch290 = ColorKt.Color(4280235333L);

    public static final long colorSwatch291 = ColorKt.Color(4294967295L);

    public static final long colorSwatch292 = ColorKt.Color(4294967295L);

    public static final long colorSwatch293 = ColorKt.Color(4280235333L);

    public static final long colorSwatch294 = ColorKt.Color(4283986307L);

    public static final long colorSwatch295 = ColorKt.Color(4282664782L);

    public static final long colorSwatch296 = ColorKt.Color(4278190080L);

    public static final long colorSwatch297 = ColorKt.Color(4293059305L);

    public static final long colorSwatch298 = ColorKt.Color(4281217078L);

    public static final long colorSwatch299 = ColorKt.Color(4282474385L);

    /**
     * colorSwatch300 through colorSwatch306 list seven literals that colorSwatch335 to
     * colorSwatch341 and colorSwatch370 to colorSwatch376 repeat in the same order. Editing one of
     * these runs does not change the other two.
     */
    public static final long colorSwatch300 = ColorKt.Color(4279309080L);

    public static final long colorSwatch301 = ColorKt.Color(4281809214L);

    public static final long colorSwatch302 = ColorKt.Color(4278980115L);

    public static final long colorSwatch303 = ColorKt.Color(4279835680L);

    public static final long colorSwatch304 = ColorKt.Color(4280098852L);

    public static final long colorSwatch305 = ColorKt.Color(4280822319L);

    public static final long colorSwatch306 = ColorKt.Color(4281546042L);

    public static final long colorSwatch307 = ColorKt.Color(4289842175L);

    public static final long colorSwatch308 = ColorKt.Color(4278195764L);

    public static final long colorSwatch309 = ColorKt.Color(4285829575L);

    public static final long colorSwatch310 = ColorKt.Color(4278190080L);

    public static final long colorSwatch311 = ColorKt.Color(4290956256L);

    public static final long colorSwatch312 = ColorKt.Color(4279047718L);

    public static final long colorSwatch313 = ColorKt.Color(4287140261L);

    public static final long colorSwatch314 = ColorKt.Color(4278190080L);

    public static final long colorSwatch315 = ColorKt.Color(4292985061L);

    public static final long colorSwatch316 = ColorKt.Color(4280487465L);

    public static final long colorSwatch317 = ColorKt.Color(4288972713L);

    public static final long colorSwatch318 = ColorKt.Color(4278190080L);

    public static final long colorSwatch319 = ColorKt.Color(4294949553L);

    public static final long colorSwatch320 = ColorKt.Color(4281794561L);

    public static final long colorSwatch321 = ColorKt.Color(4294923337L);

    public static final long colorSwatch322 = ColorKt.Color(4278190080L);

    /**
     * colorSwatch323 and colorSwatch325 share 4279309080 around 4293059305 in colorSwatch324.
     * colorSwatch358 to colorSwatch360 repeat the same three literals.
     */
    public static final long colorSwatch323 = ColorKt.Color(4279309080L);

    public static final long colorSwatch324 = ColorKt.Color(4293059305L);

    public static final long colorSwatch325 = ColorKt.Color(4279309080L);

    public static final long colorSwatch326 = ColorKt.Color(4294703871L);

    public static final long colorSwatch327 = ColorKt.Color(4282664782L);

    /**
     * colorSwatch328 shares 4291349204 with both colorSwatch364 and colorSwatch365.
     */
    public static final long colorSwatch328 = ColorKt.Color(4291349204L);

    public static final long colorSwatch329 = ColorKt.Color(4288717740L);

    public static final long colorSwatch330 = ColorKt.Color(4286612364L);

    public static final long colorSwatch331 = ColorKt.Color(4278190080L);

    public static final long colorSwatch332 = ColorKt.Color(4293059305L);

    public static final long colorSwatch333 = ColorKt.Color(4280822319L);

    public static final long colorSwatch334 = ColorKt.Color(4280895608L);

    public static final long colorSwatch335 = ColorKt.Color(4279309080L);

    public static final long colorSwatch336 = ColorKt.Color(4281809214L);

    public static final long colorSwatch337 = ColorKt.Color(4278980115L);

    public static final long colorSwatch338 = ColorKt.Color(4279835680L);

    public static final long colorSwatch339 = ColorKt.Color(4280098852L);

    public static final long colorSwatch340 = ColorKt.Color(4280822319L);

    public static final long colorSwatch341 = ColorKt.Color(4281546042L);

    public static final long colorSwatch342 = ColorKt.Color(4294703871L);

    /**
     * From colorSwatch343 to colorSwatch357 every odd-numbered field holds 4278190080.
     * colorSwatch344, 346, 348, 352 and 356 reuse the literals of colorSwatch307, 342, 311, 315
     * and 319. colorSwatch350 and colorSwatch354 hold literals that occur nowhere else in the
     * class.
     */
    public static final long colorSwatch343 = ColorKt.Color(4278190080L);

    public static final long colorSwatch344 = ColorKt.Color(4289842175L);

    public static final long colorSwatch345 = ColorKt.Color(4278190080L);

    public static final long colorSwatch346 = ColorKt.Color(4294703871L);

    public static final long colorSwatch347 = ColorKt.Color(4278190080L);

    public static final long colorSwatch348 = ColorKt.Color(4290956256L);

    public static final long colorSwatch349 = ColorKt.Color(4278190080L);

    public static final long colorSwatch350 = ColorKt.Color(4294965754L);

    public static final long colorSwatch351 = ColorKt.Color(4278190080L);

    public static final long colorSwatch352 = ColorKt.Color(4292985061L);

    public static final long colorSwatch353 = ColorKt.Color(4278190080L);

    public static final long colorSwatch354 = ColorKt.Color(4294965753L);

    public static final long colorSwatch355 = ColorKt.Color(4278190080L);

    public static final long colorSwatch356 = ColorKt.Color(4294949553L);

    public static final long colorSwatch357 = ColorKt.Color(4278190080L);

    public static final long colorSwatch358 = ColorKt.Color(4279309080L);

    public static final long colorSwatch359 = ColorKt.Color(4293059305L);

    public static final long colorSwatch360 = ColorKt.Color(4279309080L);

    public static final long colorSwatch361 = ColorKt.Color(4294967295L);

    public static final long colorSwatch362 = ColorKt.Color(4282664782L);

    public static final long colorSwatch363 = ColorKt.Color(4294703871L);

    public static final long colorSwatch364 = ColorKt.Color(4291349204L);

    public static final long colorSwatch365 = ColorKt.Color(4291349204L);

    public static final long colorSwatch366 = ColorKt.Color(4278190080L);

    public static final long colorSwatch367 = ColorKt.Color(4293059305L);

    public static final long colorSwatch368 = ColorKt.Color(4278190080L);

    public static final long colorSwatch369 = ColorKt.Color(4278200665L);

    public static final long colorSwatch370 = ColorKt.Color(4279309080L);

    public static final long colorSwatch371 = ColorKt.Color(4281809214L);

    public static final long colorSwatch372 = ColorKt.Color(4278980115L);

    public static final long colorSwatch373 = ColorKt.Color(4279835680L);

    public static final long colorSwatch374 = ColorKt.Color(4280098852L);

    public static final long colorSwatch375 = ColorKt.Color(4280822319L);

    /**
     * colorSwatch376 is the last field and the last Color call the class initializer runs. A field
     * added after it is initialized after all the others, so it may read any of them by simple
     * name.
     */
    public static final long colorSwatch376 = ColorKt.Color(4281546042L);
}
