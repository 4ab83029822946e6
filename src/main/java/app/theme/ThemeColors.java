package app.theme;

import u0.P_2;
import u0.q_2;

/** Packed color values used by the app's theme. */
public abstract class ThemeColors {
    /**
     * Every field here is a static final long set by a method call, so none is a compile-time
     * constant. Callers read the stored value at run time and are not inlined with it. All
     * initializers run once, top to bottom, when the class is first used. If any call throws,
     * class initialization fails, and every later access to any swatch fails with it. The class is
     * abstract and holds only static members, so it is never instantiated directly.
     */
    public static final long colorSwatch001 = P_2.d(4282866023L);

    public static final long colorSwatch002 = P_2.d(4292862951L);

    /**
     * colorSwatch013 and colorSwatch014 repeat the pair in colorSwatch001 and colorSwatch002. The
     * same pair appears again at 044/045, 048/049, 128/129, 130/131 and 134/135. Each is its own
     * literal, so editing one leaves the others as they were. If they are meant to match, every
     * copy must be updated by hand.
     */
    public static final long colorSwatch003 = P_2.d(4294964965L);

    /**
     * c is passed a plain int literal. 1308610164 is below 2147483647, so it fits. A value above
     * that limit cannot be written in this form.
     */
    public static final long colorSwatch004 = P_2.c(1308610164);

    public static final long colorSwatch005 = P_2.d(4294954612L);

    public static final long colorSwatch006 = P_2.c(1728040564);

    public static final long colorSwatch007 = P_2.d(4278491253L);

    public static final long colorSwatch008 = P_2.d(4279552670L);

    public static final long colorSwatch009 = P_2.d(4278491253L);

    public static final long colorSwatch010 = P_2.d(4278491253L);

    public static final long colorSwatch011 = P_2.d(4294967295L);

    public static final long colorSwatch012 = P_2.d(4294967295L);

    public static final long colorSwatch013 = P_2.d(4282866023L);

    public static final long colorSwatch014 = P_2.d(4292862951L);

    /**
     * This argument, 1096942185983, is larger than 4294967295, the largest 32-bit unsigned value,
     * unlike most neighbours. It goes through the same d call unchanged, so it must stay a long
     * literal.
     */
    public static final long colorSwatch015 = P_2.d(1096942185983L);

    public static final long colorSwatch016 = P_2.d(4292439551L);

    public static final long colorSwatch017 = P_2.d(4292439551L);

    public static final long colorSwatch018 = P_2.d(4292439551L);

    public static final long colorSwatch019 = P_2.d(4291813887L);

    public static final long colorSwatch020 = P_2.d(4289185791L);

    public static final long colorSwatch021 = P_2.d(4289185791L);

    public static final long colorSwatch022 = P_2.d(4289185791L);

    public static final long colorSwatch023 = P_2.d(4294962635L);

    public static final long colorSwatch024 = P_2.d(1096038739403L);

    public static final long colorSwatch025 = P_2.d(4294954612L);

    public static final long colorSwatch026 = P_2.d(4294954612L);

    public static final long colorSwatch027 = P_2.d(4280235333L);

    public static final long colorSwatch028 = P_2.d(4294954612L);

    public static final long colorSwatch029 = P_2.d(4280235333L);

    public static final long colorSwatch030 = P_2.d(4278190080L);

    public static final long colorSwatch031 = P_2.d(4294967295L);

    public static final long colorSwatch032 = P_2.d(4294967295L);

    public static final long colorSwatch033 = P_2.d(1096726609919L);

    public static final long colorSwatch034 = P_2.d(1096726609919L);

    public static final long colorSwatch035 = P_2.d(4294954612L);

    public static final long colorSwatch036 = P_2.d(4294954612L);

    public static final long colorSwatch037 = P_2.d(1096525270644L);

    public static final long colorSwatch038 = P_2.d(1096525270644L);

    public static final long colorSwatch039 = P_2.d(4292862951L);

    public static final long colorSwatch040 = P_2.d(4293849076L);

    public static final long colorSwatch041 = P_2.d(4292928744L);

    public static final long colorSwatch042 = P_2.d(1096927962367L);

    public static final long colorSwatch043 = P_2.d(1096944701044L);

    public static final long colorSwatch044 = P_2.d(4282866023L);

    public static final long colorSwatch045 = P_2.d(4292862951L);

    public static final long colorSwatch046 = P_2.d(4283986307L);

    public static final long colorSwatch047 = P_2.d(4287144886L);

    public static final long colorSwatch048 = P_2.d(4282866023L);

    public static final long colorSwatch049 = P_2.d(4292862951L);

    public static final long colorSwatch050 = P_2.d(4283986307L);

    public static final long colorSwatch051 = P_2.d(4292862951L);

    public static final long colorSwatch052 = P_2.d(4283986307L);

    public static final long colorSwatch053 = P_2.d(4292862951L);

    public static final long colorSwatch054 = P_2.d(4294967295L);

    public static final long colorSwatch055 = P_2.d(4280235333L);

    public static final long colorSwatch056 = P_2.d(1096517460918L);

    public static final long colorSwatch057 = P_2.d(1098866271158L);

    public static final long colorSwatch058 = P_2.d(4292862951L);

    public static final long colorSwatch059 = P_2.d(1096517460918L);

    public static final long colorSwatch060 = P_2.d(4281354330L);

    public static final long colorSwatch061 = P_2.d(4292862951L);

    public static final long colorSwatch062 = P_2.d(4293783283L);

    public static final long colorSwatch063 = P_2.d(4278390811L);

    public static final long colorSwatch064 = P_2.d(4283986307L);

    public static final long colorSwatch065 = P_2.d(4287144886L);

    public static final long colorSwatch066 = P_2.d(4280893006L);

    public static final long colorSwatch067 = P_2.d(4292862951L);

    public static final long colorSwatch068 = P_2.d(4280235333L);

    public static final long colorSwatch069 = P_2.d(4294704125L);

    public static final long colorSwatch070 = P_2.d(4280235333L);

    public static final long colorSwatch071 = P_2.d(4278390811L);

    public static final long colorSwatch072 = P_2.d(4294960310L);

    public static final long colorSwatch073 = P_2.d(4294950215L);

    /**
     * This value comes from q_2.j as read while this class initializes, not from a P_2 call like
     * its neighbours.
     */
    public static final long colorSwatch074 = q_2.j;

    /**
     * This copies the primitive value of colorSwatch074 during initialization. It must stay below
     * colorSwatch074, because Java rejects reading a static field by simple name before its
     * declaration. It is the only swatch derived from another, so changing colorSwatch074's
     * initializer changes this one as well.
     */
    public static final long colorSwatch075 = colorSwatch074;

    public static final long colorSwatch076 = P_2.d(3003121663L);

    public static final long colorSwatch077 = P_2.d(1098219782143L);

    public static final long colorSwatch078 = P_2.d(4294967295L);

    public static final long colorSwatch079 = P_2.d(4294704125L);

    public static final long colorSwatch080 = P_2.d(4281354330L);

    public static final long colorSwatch081 = P_2.d(4280235333L);

    public static final long colorSwatch082 = P_2.d(4294954612L);

    public static final long colorSwatch083 = P_2.d(4294954612L);

    public static final long colorSwatch084 = P_2.c(872402548);

    public static final long colorSwatch085 = P_2.d(1096089063028L);

    public static final long colorSwatch086 = P_2.d(4294704125L);

    public static final long colorSwatch087 = P_2.d(4294704125L);

    public static final long colorSwatch088 = P_2.d(4294704125L);

    public static final long colorSwatch089 = P_2.d(4294243833L);

    public static final long colorSwatch090 = P_2.d(4292862951L);

    public static final long colorSwatch091 = P_2.d(4281354330L);

    /**
     * colorSwatch191 through colorSwatch201 are repeated value for value, in the same order, at
     * colorSwatch226 through colorSwatch236. The run at colorSwatch261 through colorSwatch271
     * matches too, except at colorSwatch263 and colorSwatch264. Keeping the runs aligned is a
     * manual job.
     */
    public static final long colorSwatch092 = P_2.d(4294954612L);

    public static final long colorSwatch093 = P_2.d(4294954612L);

    public static final long colorSwatch094 = P_2.d(1098866271158L);

    public static final long colorSwatch095 = P_2.d(4283986307L);

    public static final long colorSwatch096 = P_2.d(4283986307L);

    public static final long colorSwatch097 = P_2.d(4288526539L);

    /**
     * From colorSwatch203 to colorSwatch217, every odd-numbered swatch has the same argument,
     * 4294967295, and alternates with a differing value. The run from colorSwatch238 to
     * colorSwatch252 repeats that layout on even numbers. Changing one paired value does not
     * change its partner.
     */
    public static final long colorSwatch098 = P_2.d(4294704125L);

    public static final long colorSwatch099 = P_2.d(4279773750L);

    public static final long colorSwatch100 = P_2.d(4280235333L);

    public static final long colorSwatch101 = P_2.d(4294967295L);

    public static final long colorSwatch102 = P_2.d(4281354330L);

    public static final long colorSwatch103 = P_2.d(4294704125L);

    public static final long colorSwatch104 = P_2.d(4283986307L);

    public static final long colorSwatch105 = P_2.d(4287144886L);

    public static final long colorSwatch106 = P_2.d(4292862951L);

    public static final long colorSwatch107 = P_2.d(4281354330L);

    public static final long colorSwatch108 = P_2.d(4281354330L);

    public static final long colorSwatch109 = P_2.d(4294704125L);

    public static final long colorSwatch110 = P_2.d(4281354330L);

    public static final long colorSwatch111 = P_2.d(4294967295L);

    public static final long colorSwatch112 = P_2.d(4294898175L);

    public static final long colorSwatch113 = P_2.d(4279180584L);

    public static final long colorSwatch114 = P_2.d(4293786616L);

    public static final long colorSwatch115 = P_2.d(4279180584L);

    public static final long colorSwatch116 = P_2.d(4280235333L);

    public static final long colorSwatch117 = P_2.d(4292862951L);

    public static final long colorSwatch118 = P_2.d(4281354330L);

    public static final long colorSwatch119 = P_2.d(4292862951L);

    public static final long colorSwatch120 = P_2.d(4291724544L);

    public static final long colorSwatch121 = P_2.d(4294943744L);

    public static final long colorSwatch122 = P_2.d(4294962635L);

    public static final long colorSwatch123 = P_2.c(872410571);

    public static final long colorSwatch124 = P_2.d(4294954612L);

    public static final long colorSwatch125 = P_2.d(4294954612L);

    public static final long colorSwatch126 = P_2.d(4280235333L);

    public static final long colorSwatch127 = P_2.d(4294967295L);

    public static final long colorSwatch128 = P_2.d(4282866023L);

    public static final long colorSwatch129 = P_2.d(4292862951L);

    public static final long colorSwatch130 = P_2.d(4282866023L);

    public static final long colorSwatch131 = P_2.d(4292862951L);

    public static final long colorSwatch132 = P_2.d(4282866023L);

    public static final long colorSwatch133 = P_2.d(4287144886L);

    public static final long colorSwatch134 = P_2.d(4282866023L);

    public static final long colorSwatch135 = P_2.d(4292862951L);

    public static final long colorSwatch136 = P_2.d(4281354330L);

    public static final long colorSwatch137 = P_2.d(4292862951L);

    public static final long colorSwatch138 = P_2.d(4280235333L);

    public static final long colorSwatch139 = P_2.d(4294967295L);

    public static final long colorSwatch140 = P_2.d(4280235333L);

    public static final long colorSwatch141 = P_2.d(4292862951L);

    public static final long colorSwatch142 = P_2.c(1300800438);

    public static final long colorSwatch143 = P_2.d(4278390811L);

    public static final long colorSwatch144 = P_2.d(4292862951L);

    public static final long colorSwatch145 = P_2.d(4287144886L);

    public static final long colorSwatch146 = P_2.d(4278215935L);

    public static final long colorSwatch147 = P_2.d(4294954612L);

    public static final long colorSwatch148 = P_2.d(4291813887L);

    public static final long colorSwatch149 = P_2.d(4283986307L);

    public static final long colorSwatch150 = P_2.d(4294963183L);

    public static final long colorSwatch151 = P_2.c(1308582755);

    /**
     * colorSwatch311's neighbours colorSwatch152 and colorSwatch153 differ from most d arguments
     * by being only slightly above 2147483647. They still need the L suffix for that reason.
     */
    public static final long colorSwatch152 = P_2.d(2161967104L);

    public static final long colorSwatch153 = P_2.d(2164230301L);

    public static final long colorSwatch154 = P_2.d(4280235333L);

    public static final long colorSwatch155 = P_2.d(4281354330L);

    public static final long colorSwatch156 = P_2.d(4280235333L);

    public static final long colorSwatch157 = P_2.d(4285565597L);

    public static final long colorSwatch158 = P_2.d(4287144886L);

    public static final long colorSwatch159 = P_2.d(4293783283L);

    public static final long colorSwatch160 = P_2.d(4280235333L);

    public static final long colorSwatch161 = P_2.d(4294243833L);

    public static final long colorSwatch162 = P_2.d(4279180584L);

    public static final long colorSwatch163 = P_2.d(4285565597L);

    public static final long colorSwatch164 = P_2.d(4287144886L);

    public static final long colorSwatch165 = P_2.d(4285565597L);

    public static final long colorSwatch166 = P_2.d(4287144886L);

    public static final long colorSwatch167 = P_2.d(4278215935L);

    /**
     * From colorSwatch343 to colorSwatch357, every odd-numbered swatch uses the same argument,
     * 4278190080, interleaved with differing values.
     */
    public static final long colorSwatch168 = P_2.d(4294967295L);

    public static final long colorSwatch169 = P_2.d(4292273151L);

    public static final long colorSwatch170 = P_2.d(4278197054L);

    public static final long colorSwatch171 = P_2.d(4280893006L);

    public static final long colorSwatch172 = P_2.d(4294967295L);

    public static final long colorSwatch173 = P_2.d(4292535033L);

    public static final long colorSwatch174 = P_2.d(4279442475L);

    public static final long colorSwatch175 = P_2.d(4292862951L);

    public static final long colorSwatch176 = P_2.d(4294967295L);

    public static final long colorSwatch177 = P_2.d(4294629629L);

    public static final long colorSwatch178 = P_2.d(4280816430L);

    public static final long colorSwatch179 = P_2.d(4292673536L);

    public static final long colorSwatch180 = P_2.d(4294967295L);

    public static final long colorSwatch181 = P_2.d(4294957782L);

    public static final long colorSwatch182 = P_2.d(4282449922L);

    public static final long colorSwatch183 = P_2.d(4294967295L);

    public static final long colorSwatch184 = P_2.d(4280235333L);

    public static final long colorSwatch185 = P_2.d(4294964965L);

    public static final long colorSwatch186 = P_2.d(4280235333L);

    public static final long colorSwatch187 = P_2.d(4283986307L);

    public static final long colorSwatch188 = P_2.d(4280235333L);

    public static final long colorSwatch189 = P_2.d(4292862951L);

    public static final long colorSwatch190 = P_2.d(4291086032L);

    public static final long colorSwatch191 = P_2.d(4278190080L);

    public static final long colorSwatch192 = P_2.d(4281217078L);

    public static final long colorSwatch193 = P_2.d(4293980407L);

    public static final long colorSwatch194 = P_2.d(4289382399L);

    public static final long colorSwatch195 = P_2.d(4292467168L);

    public static final long colorSwatch196 = P_2.d(4294572543L);

    public static final long colorSwatch197 = P_2.d(4294967295L);

    public static final long colorSwatch198 = P_2.d(4294177786L);

    public static final long colorSwatch199 = P_2.d(4293783028L);

    public static final long colorSwatch200 = P_2.d(4293388526L);

    public static final long colorSwatch201 = P_2.d(4293059305L);

    public static final long colorSwatch202 = P_2.d(4280501107L);

    public static final long colorSwatch203 = P_2.d(4294967295L);

    public static final long colorSwatch204 = P_2.d(4283987368L);

    public static final long colorSwatch205 = P_2.d(4294967295L);

    public static final long colorSwatch206 = P_2.d(4282008404L);

    public static final long colorSwatch207 = P_2.d(4294967295L);

    public static final long colorSwatch208 = P_2.d(4285298056L);

    public static final long colorSwatch209 = P_2.d(4294967295L);

    public static final long colorSwatch210 = P_2.d(4283578968L);

    public static final long colorSwatch211 = P_2.d(4294967295L);

    public static final long colorSwatch212 = P_2.d(4287064972L);

    public static final long colorSwatch213 = P_2.d(4294967295L);

    public static final long colorSwatch214 = P_2.d(4287365129L);

    public static final long colorSwatch215 = P_2.d(4294967295L);

    public static final long colorSwatch216 = P_2.d(4292490286L);

    public static final long colorSwatch217 = P_2.d(4294967295L);

    public static final long colorSwatch218 = P_2.d(4294572543L);

    public static final long colorSwatch219 = P_2.d(4279835680L);

    public static final long colorSwatch220 = P_2.d(4294572543L);

    public static final long colorSwatch221 = P_2.d(4279835680L);

    public static final long colorSwatch222 = P_2.d(4292928236L);

    public static final long colorSwatch223 = P_2.d(4282401610L);

    public static final long colorSwatch224 = P_2.d(4284243815L);

    public static final long colorSwatch225 = P_2.d(4286085763L);

    public static final long colorSwatch226 = P_2.d(4278190080L);

    public static final long colorSwatch227 = P_2.d(4281217078L);

    public static final long colorSwatch228 = P_2.d(4293980407L);

    public static final long colorSwatch229 = P_2.d(4289382399L);

    public static final long colorSwatch230 = P_2.d(4292467168L);

    public static final long colorSwatch231 = P_2.d(4294572543L);

    public static final long colorSwatch232 = P_2.d(4294967295L);

    public static final long colorSwatch233 = P_2.d(4294177786L);

    public static final long colorSwatch234 = P_2.d(4293783028L);

    public static final long colorSwatch235 = P_2.d(4293388526L);

    public static final long colorSwatch236 = P_2.d(4293059305L);

    public static final long colorSwatch237 = P_2.d(4278198602L);

    public static final long colorSwatch238 = P_2.d(4294967295L);

    public static final long colorSwatch239 = P_2.d(4280501107L);

    public static final long colorSwatch240 = P_2.d(4294967295L);

    public static final long colorSwatch241 = P_2.d(4279837234L);

    public static final long colorSwatch242 = P_2.d(4294967295L);

    public static final long colorSwatch243 = P_2.d(4282008404L);

    public static final long colorSwatch244 = P_2.d(4294967295L);

    public static final long colorSwatch245 = P_2.d(4281342517L);

    public static final long colorSwatch246 = P_2.d(4294967295L);

    public static final long colorSwatch247 = P_2.d(4283578968L);

    public static final long colorSwatch248 = P_2.d(4294967295L);

    public static final long colorSwatch249 = P_2.d(4283301890L);

    public static final long colorSwatch250 = P_2.d(4294967295L);

    public static final long colorSwatch251 = P_2.d(4287365129L);

    public static final long colorSwatch252 = P_2.d(4294967295L);

    public static final long colorSwatch253 = P_2.d(4294572543L);

    public static final long colorSwatch254 = P_2.d(4279835680L);

    public static final long colorSwatch255 = P_2.d(4294572543L);

    public static final long colorSwatch256 = P_2.d(4278190080L);

    public static final long colorSwatch257 = P_2.d(4292928236L);

    public static final long colorSwatch258 = P_2.d(4280362027L);

    public static final long colorSwatch259 = P_2.d(4282401610L);

    public static final long colorSwatch260 = P_2.d(4282401610L);

    public static final long colorSwatch261 = P_2.d(4278190080L);

    public static final long colorSwatch262 = P_2.d(4281217078L);

    public static final long colorSwatch263 = P_2.d(4294967295L);

    public static final long colorSwatch264 = P_2.d(4293258495L);

    public static final long colorSwatch265 = P_2.d(4292467168L);

    public static final long colorSwatch266 = P_2.d(4294572543L);

    public static final long colorSwatch267 = P_2.d(4294967295L);

    public static final long colorSwatch268 = P_2.d(4294177786L);

    public static final long colorSwatch269 = P_2.d(4293783028L);

    public static final long colorSwatch270 = P_2.d(4293388526L);

    public static final long colorSwatch271 = P_2.d(4293059305L);

    public static final long colorSwatch272 = P_2.d(4294954612L);

    public static final long colorSwatch273 = P_2.d(4280235333L);

    public static final long colorSwatch274 = P_2.d(4280829815L);

    public static final long colorSwatch275 = P_2.d(4292273151L);

    public static final long colorSwatch276 = P_2.d(4294967295L);

    public static final long colorSwatch277 = P_2.d(4280235333L);

    public static final long colorSwatch278 = P_2.d(4282271577L);

    public static final long colorSwatch279 = P_2.d(4292535033L);

    public static final long colorSwatch280 = P_2.d(4282010971L);

    public static final long colorSwatch281 = P_2.d(4282329156L);

    public static final long colorSwatch282 = P_2.d(4283907676L);

    public static final long colorSwatch283 = P_2.d(4294629629L);

    public static final long colorSwatch284 = P_2.d(4294936733L);

    public static final long colorSwatch285 = P_2.d(4280235333L);

    public static final long colorSwatch286 = P_2.d(4287823882L);

    public static final long colorSwatch287 = P_2.d(4294957782L);

    public static final long colorSwatch288 = P_2.d(4280235333L);

    public static final long colorSwatch289 = P_2.d(4294704125L);

    public static final long colorSwatch290 = P_2.d(4280235333L);

    public static final long colorSwatch291 = P_2.d(4294967295L);

    public static final long colorSwatch292 = P_2.d(4294967295L);

    public static final long colorSwatch293 = P_2.d(4280235333L);

    public static final long colorSwatch294 = P_2.d(4283986307L);

    public static final long colorSwatch295 = P_2.d(4282664782L);

    public static final long colorSwatch296 = P_2.d(4278190080L);

    public static final long colorSwatch297 = P_2.d(4293059305L);

    public static final long colorSwatch298 = P_2.d(4281217078L);

    public static final long colorSwatch299 = P_2.d(4282474385L);

    public static final long colorSwatch300 = P_2.d(4279309080L);

    public static final long colorSwatch301 = P_2.d(4281809214L);

    public static final long colorSwatch302 = P_2.d(4278980115L);

    public static final long colorSwatch303 = P_2.d(4279835680L);

    public static final long colorSwatch304 = P_2.d(4280098852L);

    public static final long colorSwatch305 = P_2.d(4280822319L);

    public static final long colorSwatch306 = P_2.d(4281546042L);

    public static final long colorSwatch307 = P_2.d(4289842175L);

    public static final long colorSwatch308 = P_2.d(4278195764L);

    public static final long colorSwatch309 = P_2.d(4285829575L);

    public static final long colorSwatch310 = P_2.d(4278190080L);

    public static final long colorSwatch311 = P_2.d(4290956256L);

    public static final long colorSwatch312 = P_2.d(4279047718L);

    public static final long colorSwatch313 = P_2.d(4287140261L);

    public static final long colorSwatch314 = P_2.d(4278190080L);

    public static final long colorSwatch315 = P_2.d(4292985061L);

    public static final long colorSwatch316 = P_2.d(4280487465L);

    public static final long colorSwatch317 = P_2.d(4288972713L);

    public static final long colorSwatch318 = P_2.d(4278190080L);

    public static final long colorSwatch319 = P_2.d(4294949553L);

    public static final long colorSwatch320 = P_2.d(4281794561L);

    public static final long colorSwatch321 = P_2.d(4294923337L);

    public static final long colorSwatch322 = P_2.d(4278190080L);

    public static final long colorSwatch323 = P_2.d(4279309080L);

    public static final long colorSwatch324 = P_2.d(4293059305L);

    public static final long colorSwatch325 = P_2.d(4279309080L);

    public static final long colorSwatch326 = P_2.d(4294703871L);

    public static final long colorSwatch327 = P_2.d(4282664782L);

    public static final long colorSwatch328 = P_2.d(4291349204L);

    public static final long colorSwatch329 = P_2.d(4288717740L);

    public static final long colorSwatch330 = P_2.d(4286612364L);

    public static final long colorSwatch331 = P_2.d(4278190080L);

    public static final long colorSwatch332 = P_2.d(4293059305L);

    public static final long colorSwatch333 = P_2.d(4280822319L);

    public static final long colorSwatch334 = P_2.d(4280895608L);

    public static final long colorSwatch335 = P_2.d(4279309080L);

    public static final long colorSwatch336 = P_2.d(4281809214L);

    public static final long colorSwatch337 = P_2.d(4278980115L);

    public static final long colorSwatch338 = P_2.d(4279835680L);

    public static final long colorSwatch339 = P_2.d(4280098852L);

    public static final long colorSwatch340 = P_2.d(4280822319L);

    public static final long colorSwatch341 = P_2.d(4281546042L);

    public static final long colorSwatch342 = P_2.d(4294703871L);

    public static final long colorSwatch343 = P_2.d(4278190080L);

    public static final long colorSwatch344 = P_2.d(4289842175L);

    public static final long colorSwatch345 = P_2.d(4278190080L);

    public static final long colorSwatch346 = P_2.d(4294703871L);

    public static final long colorSwatch347 = P_2.d(4278190080L);

    public static final long colorSwatch348 = P_2.d(4290956256L);

    public static final long colorSwatch349 = P_2.d(4278190080L);

    public static final long colorSwatch350 = P_2.d(4294965754L);

    public static final long colorSwatch351 = P_2.d(4278190080L);

    public static final long colorSwatch352 = P_2.d(4292985061L);

    public static final long colorSwatch353 = P_2.d(4278190080L);

    public static final long colorSwatch354 = P_2.d(4294965753L);

    public static final long colorSwatch355 = P_2.d(4278190080L);

    public static final long colorSwatch356 = P_2.d(4294949553L);

    public static final long colorSwatch357 = P_2.d(4278190080L);

    public static final long colorSwatch358 = P_2.d(4279309080L);

    public static final long colorSwatch359 = P_2.d(4293059305L);

    public static final long colorSwatch360 = P_2.d(4279309080L);

    public static final long colorSwatch361 = P_2.d(4294967295L);

    public static final long colorSwatch362 = P_2.d(4282664782L);

    public static final long colorSwatch363 = P_2.d(4294703871L);

    public static final long colorSwatch364 = P_2.d(4291349204L);

    public static final long colorSwatch365 = P_2.d(4291349204L);

    public static final long colorSwatch366 = P_2.d(4278190080L);

    public static final long colorSwatch367 = P_2.d(4293059305L);

    public static final long colorSwatch368 = P_2.d(4278190080L);

    public static final long colorSwatch369 = P_2.d(4278200665L);

    public static final long colorSwatch370 = P_2.d(4279309080L);

    public static final long colorSwatch371 = P_2.d(4281809214L);

    public static final long colorSwatch372 = P_2.d(4278980115L);

    public static final long colorSwatch373 = P_2.d(4279835680L);

    public static final long colorSwatch374 = P_2.d(4280098852L);

    public static final long colorSwatch375 = P_2.d(4280822319L);

    public static final long colorSwatch376 = P_2.d(4281546042L);
}
