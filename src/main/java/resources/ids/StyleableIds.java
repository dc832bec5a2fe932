/*
 * Holds data only, with no methods: int constants with small values from 0 to 64 that act as
 * positions, and public int arrays of large ids. Each array lists its ids in ascending order, so
 * the ids near 16.8 million come before those near 2.13 billion, and a position counts entries in
 * that sorted order. The int constants are compile-time constants, so Java copies their values
 * into every class that reads them, and editing one here has no effect on such a class until it is
 * recompiled. Nothing in the class ties a position to its array; only the code that pairs them
 * keeps the pairing right.
 */
package resources.ids;

// Styleable attribute arrays and the indices of the entries within them.
public final class StyleableIds {
    /**
     * Values are not unique: attrA shares 5 with attrB1, attrS and attrLs. An int alone cannot
     * show which constant was meant, and the compiler accepts any of them with any array, so a
     * mismatch shows up only as a wrong entry or an out-of-range index at run time.
     */
    public static final int attrA = 5;
    /**
     * A value of 40 is in range for only two arrays, styleableGroupBigM (42 entries) and
     * styleableGroupV4 (65 entries). Used with any shorter array, it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int attrA0 = 40;
    public static final int attrA1 = 4;
    public static final int attrA3 = 4;
    public static final int attrA4 = 4;
    /**
     * At 58, this is past the end of every array except styleableGroupV4, whose 65 entries take
     * positions 0 to 64.
     */
    public static final int attrA5 = 58;
    public static final int attrB = 6;
    /**
     * 41 is the last valid position of styleableGroupBigM, because that array has 42 entries.
     */
    public static final int attrB0 = 41;
    public static final int attrB1 = 5;
    /**
     * Zero is in range for every array here, since none of them is empty. Values from 1 upward
     * must be checked against the length of the array they are used with.
     */
    public static final int attrB2 = 0;
    public static final int attrB3 = 5;
    public static final int attrB4 = 5;
    public static final int attrB5 = 59;
    public static final int attrC = 7;
    public static final int attrC1 = 6;
    public static final int attrC2 = 1;
    public static final int attrC3 = 6;
    public static final int attrC4 = 6;
    public static final int attrC5 = 60;
    public static final int attrD = 8;
    public static final int attrD0 = 0;
    public static final int attrD1 = 7;
    public static final int attrD2 = 2;
    public static final int attrD3 = 7;
    public static final int attrD4 = 7;
    public static final int attrD5 = 61;
    public static final int attrE = 9;
    public static final int attrE0 = 1;
    public static final int attrE1 = 8;
    public static final int attrE4 = 8;
    public static final int attrE5 = 62;
    public static final int attrF = 10;
    public static final int attrF0 = 2;
    public static final int attrF1 = 9;
    public static final int attrF2 = 0;
    public static final int attrF3 = 0;
    public static final int attrF4 = 9;
    public static final int attrF5 = 63;
    public static final int attrG = 11;
    public static final int attrG0 = 3;
    public static final int attrG1 = 10;
    public static final int attrG2 = 1;
    public static final int attrG3 = 1;
    public static final int attrG4 = 10;
    /**
     * At 64, this is the largest value in the class and the last position of styleableGroupV4.
     * Every constant here, from 0 to 64, therefore fits that array, and a new value above 64 would
     * fit none of the arrays.
     */
    public static final int attrG5 = 64;
    public static final int attrH = 12;
    public static final int attrH0 = 4;
    public static final int attrH1 = 11;
    public static final int attrH2 = 2;
    public static final int attrH3 = 2;
    public static final int attrH4 = 11;
    public static final int attrI = 13;
    public static final int attrI0 = 5;
    public static final int attrI1 = 12;
    public static final int attrI3 = 3;
    public static final int attrI4 = 12;
    public static final int attrI5 = 0;
    public static final int attrJ = 14;
    public static final int attrJ0 = 6;
    public static final int attrJ1 = 13;
    public static final int attrJ2 = 0;
    public static final int attrJ3 = 4;
    public static final int attrJ4 = 13;
    public static final int attrJ5 = 1;
    public static final int attrK = 15;
    public static final int attrK1 = 14;
    public static final int attrK2 = 1;
    public static final int attrK3 = 5;
    public static final int attrK4 = 14;
    public static final int attrK5 = 2;
    public static final int attrL = 16;
    public static final int attrL0 = 0;
    public static final int attrL1 = 15;
    public static final int attrL2 = 2;
    public static final int attrL3 = 6;
    public static final int attrL4 = 15;
    public static final int attrM0 = 1;
    public static final int attrM1 = 16;
    public static final int attrM2 = 3;
    public static final int attrM3 = 7;
    public static final int attrM4 = 16;
    public static final int attrN = 0;
    public static final int attrN1 = 19;
    public static final int attrN2 = 4;
    public static final int attrN3 = 8;
    public static final int attrN4 = 17;
    public static final int attrO = 1;
    public static final int attrO0 = 0;
    public static final int attrO1 = 20;
    public static final int attrO2 = 5;
    public static final int attrO3 = 9;
    public static final int attrO4 = 18;
    public static final int attrP = 2;
    public static final int attrP0 = 1;
    public static final int attrP2 = 6;
    public static final int attrP3 = 10;
    public static final int attrP4 = 19;
    public static final int attrQ = 3;
    public static final int attrQ0 = 2;
    public static final int attrQ1 = 0;
    public static final int attrQ2 = 7;
    public static final int attrQ3 = 11;
    public static final int attrQ4 = 20;
    public static final int attrR = 4;
    public static final int attrR1 = 1;
    public static final int attrR2 = 8;
    public static final int attrR3 = 12;
    public static final int attrR4 = 21;
    public static final int attrS = 5;
    public static final int attrS0 = 0;
    public static final int attrS1 = 2;
    public static final int attrS2 = 9;
    public static final int attrS3 = 13;
    public static final int attrS4 = 22;
    public static final int attrT = 6;
    public static final int attrT0 = 1;
    public static final int attrT2 = 10;
    public static final int attrT3 = 14;
    public static final int attrT4 = 23;
    public static final int attrU = 7;
    public static final int attrU1 = 1;
    public static final int attrU2 = 11;
    public static final int attrU3 = 15;
    public static final int attrU4 = 24;
    public static final int attrV = 8;
    public static final int attrV0 = 0;
    public static final int attrV1 = 2;
    public static final int attrV2 = 12;
    public static final int attrV3 = 16;
    public static final int attrV4 = 25;
    public static final int attrW = 9;
    public static final int attrW0 = 1;
    public static final int attrW1 = 3;
    public static final int attrW2 = 13;
    public static final int attrW3 = 17;
    /**
     * 26 already equals the length of styleableGroupU0 and of styleableGroupBigE3, so their last
     * position is 25. Like every value from 26 to 41, it is valid only in styleableGroupBigM and
     * styleableGroupV4.
     */
    public static final int attrW4 = 26;
    public static final int attrX = 10;
    public static final int attrX0 = 2;
    public static final int attrX1 = 4;
    public static final int attrX2 = 14;
    public static final int attrX3 = 18;
    public static final int attrX4 = 27;
    public static final int attrY = 11;
    public static final int attrY0 = 3;
    public static final int attrY1 = 6;
    public static final int attrY2 = 15;
    public static final int attrY3 = 19;
    public static final int attrY4 = 28;
    public static final int attrZ = 12;
    public static final int attrZ0 = 4;
    public static final int attrZ1 = 7;
    public static final int attrZ2 = 16;
    public static final int attrZ3 = 20;
    public static final int attrZ4 = 29;
    public static final int attrLa0 = 13;
    public static final int attrLa1 = 5;
    public static final int attrLa2 = 8;
    public static final int attrLa3 = 17;
    public static final int attrLa4 = 21;
    public static final int attrLa5 = 30;
    public static final int attrLb = 0;
    public static final int attrLb0 = 14;
    public static final int attrLb1 = 6;
    public static final int attrLb2 = 9;
    public static final int attrLb3 = 18;
    public static final int attrLb4 = 22;
    public static final int attrLb5 = 31;
    public static final int attrLc = 1;
    public static final int attrLc0 = 15;
    public static final int attrLc1 = 7;
    public static final int attrLc3 = 19;
    public static final int attrLc4 = 23;
    public static final int attrLc5 = 32;
    public static final int attrLd = 2;
    public static final int attrLd0 = 16;
    public static final int attrLd1 = 17;
    public static final int attrLd2 = 0;
    public static final int attrLd3 = 20;
    public static final int attrLd4 = 24;
    public static final int attrLd5 = 33;
    public static final int attrLe = 3;
    public static final int attrLe0 = 17;
    public static final int attrLe1 = 18;
    public static final int attrLe2 = 1;
    public static final int attrLe4 = 25;
    public static final int attrLe5 = 34;
    public static final int attrLf = 4;
    public static final int attrLf0 = 18;
    public static final int attrLf1 = 19;
    public static final int attrLf2 = 2;
    public static final int attrLf3 = 0;
    public static final int attrLf5 = 35;
    public static final int attrLg = 5;
    public static final int attrLg0 = 19;
    public static final int attrLg1 = 20;
    public static final int attrLg2 = 3;
    public static final int attrLg4 = 0;
    public static final int attrLg5 = 36;
    public static final int attrLh = 6;
    public static final int attrLh0 = 20;
    public static final int attrLh1 = 21;
    public static final int attrLh2 = 4;
    public static final int attrLh3 = 0;
    public static final int attrLh4 = 1;
    public static final int attrLh5 = 37;
    public static final int attrLi = 7;
    public static final int attrLi0 = 21;
    public static final int attrLi1 = 24;
    public static final int attrLi2 = 5;
    public static final int attrLi4 = 2;
    public static final int attrLi5 = 38;
    public static final int attrLj0 = 22;
    public static final int attrLj1 = 25;
    public static final int attrLj2 = 6;
    public static final int attrLj3 = 0;
    public static final int attrLj4 = 3;
    public static final int attrLj5 = 39;
    public static final int attrLk = 0;
    public static final int attrLk0 = 23;
    public static final int attrLk2 = 7;
    public static final int attrLk4 = 5;
    public static final int attrLk5 = 40;
    public static final int attrLl = 1;
    public static final int attrLl0 = 24;
    public static final int attrLl1 = 0;
    public static final int attrLl2 = 8;
    public static final int attrLl3 = 0;
    public static final int attrLl4 = 6;
    public static final int attrLl5 = 41;
    public static final int attrLm0 = 25;
    public static final int attrLm2 = 9;
    public static final int attrLm3 = 1;
    public static final int attrLm4 = 7;
    /**
     * From 42 upward a value lies past styleableGroupBigM's last position, 41. That leaves
     * styleableGroupV4 as the only array long enough for this constant and the others from 42 to
     * 64.
     */
    public static final int attrLm5 = 42;
    public static final int attrLn = 0;
    public static final int attrLn0 = 26;
    public static final int attrLn1 = 0;
    public static final int attrLn3 = 2;
    public static final int attrLn4 = 8;
    public static final int attrLn5 = 43;
    public static final int attrLo = 1;
    public static final int attrLo0 = 27;
    public static final int attrLo1 = 1;
    public static final int attrLo2 = 0;
    public static final int attrLo3 = 3;
    public static final int attrLo4 = 9;
    public static final int attrLo5 = 44;
    public static final int attrLp = 2;
    public static final int attrLp0 = 28;
    public static final int attrLp2 = 1;
    public static final int attrLp3 = 4;
    public static final int attrLp4 = 10;
    public static final int attrLp5 = 45;
    public static final int attrLq = 3;
    public static final int attrLq0 = 29;
    public static final int attrLq1 = 0;
    public static final int attrLq3 = 5;
    public static final int attrLq4 = 12;
    public static final int attrLq5 = 46;
    public static final int attrLr = 4;
    public static final int attrLr0 = 30;
    public static final int attrLr1 = 1;
    public static final int attrLr2 = 0;
    public static final int attrLr3 = 6;
    public static final int attrLr4 = 17;
    public static final int attrLr5 = 47;
    public static final int attrLs = 5;
    public static final int attrLs0 = 31;
    public static final int attrLs1 = 2;
    public static final int attrLs2 = 1;
    public static final int attrLs3 = 7;
    public static final int attrLs4 = 19;
    public static final int attrLs5 = 48;
    public static final int attrLt = 6;
    public static final int attrLt0 = 32;
    public static final int attrLt3 = 8;
    public static final int attrLt5 = 49;
    public static final int attrLu0 = 33;
    public static final int attrLu1 = 0;
    public static final int attrLu2 = 0;
    public static final int attrLu3 = 9;
    public static final int attrLu4 = 0;
    public static final int attrLu5 = 50;
    public static final int attrLv = 0;
    public static final int attrLv0 = 34;
    public static final int attrLv2 = 1;
    public static final int attrLv5 = 51;
    public static final int attrLw = 1;
    public static final int attrLw0 = 35;
    public static final int attrLw1 = 0;
    public static final int attrLw3 = 0;
    public static final int attrLw4 = 0;
    public static final int attrLw5 = 52;
    public static final int attrLx = 2;
    public static final int attrLx0 = 36;
    public static final int attrLx1 = 1;
    public static final int attrLx2 = 0;
    public static final int attrLx3 = 1;
    public static final int attrLx4 = 1;
    public static final int attrLx5 = 53;
    public static final int attrLy = 3;
    public static final int attrLy0 = 37;
    public static final int attrLy1 = 2;
    public static final int attrLy2 = 1;
    public static final int attrLy3 = 2;
    public static final int attrLy4 = 2;
    public static final int attrLy5 = 54;
    public static final int attrLz = 4;
    public static final int attrLz0 = 39;
    public static final int attrLz1 = 3;
    public static final int attrLz2 = 2;
    public static final int attrLz3 = 3;
    public static final int attrLz4 = 3;
    public static final int attrLz5 = 57;

    /**
     * Eight ids, so positions 0 to 7 are valid. The same id can sit at different positions in
     * different arrays: 2130903507 is at position 3 here and in styleableGroupI2, at 4 in
     * styleableGroupU0, at 6 in styleableGroupV3 and at 9 in styleableGroupV1. A position only
     * means something for the array it was counted in. The field is final, but that fixes only the
     * reference, so an element written by any caller is seen by every other reader.
     */
    public static final int[] styleableGroupA = new int[] {
            16842964, 16843919, 16844096, 2130903507, 2130903557, 2130903783, 2130903784, 2130904219
    };

    public static final int[] styleableGroupJ = new int[] {
            2130903780, 2130903781
    };

    public static final int[] styleableGroupM = new int[] {
            2130903122, 2130903132, 2130903134, 2130903648, 2130903883, 2130903954, 2130904473
    };

    /**
     * 18 ids, positions 0 to 17. The run 2130903141 to 2130903149 skips 2130903146, which is the
     * sole entry of styleableGroupI3, so from position 8 onward the entries are no longer
     * consecutive.
     */
    public static final int[] styleableGroupU = new int[] {
            16843039, 16843840, 2130903130, 2130903141, 2130903142, 2130903143, 2130903144, 2130903145,
            2130903147, 2130903148, 2130903149, 2130903627, 2130903966, 2130903968, 2130903969, 2130903972,
            2130904128, 2130904131
    };

    /**
     * 42 ids, positions 0 to 41. Seven ids from the lower range come first, so the first id above
     * two billion, 2130903222, is at position 7. Any position into the upper part must count those
     * seven.
     */
    public static final int[] styleableGroupBigM = new int[] {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903222, 2130903223,
            2130903226, 2130903227, 2130903229, 2130903230, 2130903231, 2130903233, 2130903234, 2130903235,
            2130903236, 2130903237, 2130903238, 2130903239, 2130903244, 2130903245, 2130903246, 2130903248,
            2130903272, 2130903273, 2130903274, 2130903275, 2130903276, 2130903277, 2130903278, 2130903519,
            2130903639, 2130903651, 2130903655, 2130904062, 2130904128, 2130904131, 2130904138, 2130904361,
            2130904370
    };

    public static final int[] styleableGroupC0 = new int[] {
            2130903221, 2130903240, 2130903241, 2130903242, 2130904125, 2130904144, 2130904145
    };

    public static final int[] styleableGroupK0 = new int[] {
            2130903268, 2130903271
    };

    public static final int[] styleableGroupN0 = new int[] {
            2130903269, 2130903875, 2130904126
    };

    public static final int[] styleableGroupR0 = new int[] {
            2130903139, 2130903140
    };

    /**
     * 26 ids, positions 0 to 25. Only one lower-range id comes first, so 2130903130 is at position
     * 1 here. The same id is at position 2 in styleableGroupU, 4 in styleableGroupV3 and 6 in
     * styleableGroupV1.
     */
    public static final int[] styleableGroupU0 = new int[] {
            16842766, 2130903130, 2130903131, 2130903153, 2130903507, 2130903519, 2130903574, 2130903575,
            2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903583,
            2130903584, 2130903639, 2130903649, 2130903885, 2130904002, 2130904062, 2130904128, 2130904131,
            2130904138, 2130904469
    };

    /**
     * Its one id, 2130903139, is also the first entry of styleableGroupR0. Only position 0 is
     * valid here.
     */
    public static final int[] styleableGroupK1 = new int[] {
            2130903139
    };

    public static final int[] styleableGroupM1 = new int[] {
            2130903697, 2130903787
    };

    public static final int[] styleableGroupP1 = new int[] {
            16843017, 16843264, 2130903624
    };

    /**
     * One entry, so 0 is the only position that can be read without an exception.
     */
    public static final int[] styleableGroupT1 = new int[] {
            16843296
    };

    public static final int[] styleableGroupV1 = new int[] {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903130, 2130903131, 2130903341,
            2130903507, 2130903650, 2130903652, 2130903653, 2130903654, 2130903656, 2130903657, 2130904062,
            2130904128, 2130904131, 2130904221, 2130904222
    };

    public static final int[] styleableGroupBigP1 = new int[] {
            2130903220, 2130904125, 2130904145
    };

    public static final int[] styleableGroupBigT1 = new int[] {
            16843277, 2130903383, 2130903384, 2130903385, 2130903386, 2130903953, 2130904018, 2130904498,
            2130904499, 2130904500
    };

    public static final int[] styleableGroupC2 = new int[] {
            16843191, 16843192, 16843193, 16843194, 2130903681, 2130903690, 2130903691, 2130903698,
            2130903699, 2130903703
    };

    /**
     * Two ids, so only positions 0 and 1 are valid.
     */
    public static final int[] styleableGroupN2 = new int[] {
            2130903190, 2130904470
    };

    /**
     * Holds the same two ids as styleableGroupN2, but it is a separate array object made by its
     * own creation expression. Writing an element of one leaves the other unchanged, and ==
     * between the two fields is false.
     */
    public static final int[] styleableGroupQ2 = new int[] {
            2130903190, 2130904470
    };

    /**
     * These two ids are also the last two entries of styleableGroupU and of styleableGroupI2, and
     * they appear in several of the longer arrays.
     */
    public static final int[] styleableGroupT2 = new int[] {
            2130904128, 2130904131
    };

    /**
     * Differs from styleableGroupA2 only at position 0. Positions 1 and 2 hold the same ids in
     * both arrays.
     */
    public static final int[] styleableGroupW2 = new int[] {
            16843958, 16844159, 2130903786
    };

    public static final int[] styleableGroupA2 = new int[] {
            16842804, 16844159, 2130903786
    };

    public static final int[] styleableGroupE2 = new int[] {
            2130903945, 2130904226, 2130904396
    };

    /**
     * 23 ids, positions 0 to 22. Three lower-range ids take positions 0 to 2, so 2130903507 is at
     * position 3, the same as in styleableGroupA.
     */
    public static final int[] styleableGroupI2 = new int[] {
            16842964, 16842973, 16843039, 2130903507, 2130903632, 2130903680, 2130903682, 2130903684,
            2130903685, 2130903686, 2130903687, 2130903690, 2130903691, 2130903692, 2130903693, 2130903694,
            2130903695, 2130903696, 2130903700, 2130903703, 2130903890, 2130904128, 2130904131
    };

    public static final int[] styleableGroupE3 = new int[] {
            2130903875
    };

    public static final int[] styleableGroupG3 = new int[] {
            2130903677
    };

    public static final int[] styleableGroupI3 = new int[] {
            2130903146
    };

    /**
     * Ten ids from 2130903336 to 2130903346, with 2130903341 left out; that id appears in
     * styleableGroupV1 instead. Positions 0 to 4 hold 2130903336 plus the position, and positions
     * 5 to 9 hold 2130903337 plus the position.
     */
    public static final int[] styleableGroupK3 = new int[] {
            2130903336, 2130903337, 2130903338, 2130903339, 2130903340, 2130903342, 2130903343, 2130903344,
            2130903345, 2130903346
    };

    public static final int[] styleableGroupV3 = new int[] {
            16843039, 2130903076, 2130903092, 2130903127, 2130903130, 2130903131, 2130903507, 2130903881
    };

    /**
     * 26 ids from 2130904300 to 2130904326, with 2130904323 absent. Up to position 22 an entry
     * equals 2130904300 plus its position. From position 23 on it equals 2130904301 plus its
     * position, so position 23 holds 2130904324.
     */
    public static final int[] styleableGroupBigE3 = new int[] {
            2130904300, 2130904301, 2130904302, 2130904303, 2130904304, 2130904305, 2130904306, 2130904307,
            2130904308, 2130904309, 2130904310, 2130904311, 2130904312, 2130904313, 2130904314, 2130904315,
            2130904316, 2130904317, 2130904318, 2130904319, 2130904320, 2130904321, 2130904322, 2130904324,
            2130904325, 2130904326
    };

    /**
     * 22 ids, positions 0 to 21. Positions 0 to 6 hold the consecutive run 16842901 to 16842907,
     * so position 3 holds 16842904, which is at position 2 in styleableGroupBigM.
     */
    public static final int[] styleableGroupF4 = new int[] {
            16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16843105, 16843106,
            16843107, 16843108, 16843660, 16843692, 16843869, 16843958, 16843959, 16844165, 2130903612, 2130903621,
            2130904331, 2130904365, 2130904467
    };

    public static final int[] styleableGroupT4 = new int[] {
            2130904363
    };

    /**
     * The longest array, with 65 ids at positions 0 to 64. Its five lower-range ids take positions
     * 0 to 4, and it is the only array here that every index constant fits.
     */
    public static final int[] styleableGroupV4 = new int[] {
            16842766, 16842906, 16843039, 16843071, 16843088, 2130903159, 2130903160, 2130903161, 2130903162,
            2130903163, 2130903164, 2130903165, 2130903166, 2130903167, 2130903168, 2130903169, 2130903347,
            2130903348, 2130903349, 2130903350, 2130903351, 2130903352, 2130903511, 2130903512, 2130903513,
            2130903514, 2130903515, 2130903516, 2130903520, 2130903521, 2130903522, 2130903523, 2130903524,
            2130903525, 2130903526, 2130903558, 2130903634, 2130903635, 2130903636, 2130903637, 2130903642,
            2130903643, 2130903644, 2130903645, 2130903976, 2130903977, 2130903978, 2130903979, 2130903980,
            2130903989, 2130903990, 2130903991, 2130903998, 2130903999, 2130904000, 2130904128, 2130904131,
            2130904207, 2130904208, 2130904209, 2130904210, 2130904211, 2130904230, 2130904231, 2130904232
    };

    /**
     * Three ids, positions 0 to 2. The first, 16842804, is also at position 0 in
     * styleableGroupBigM and styleableGroupA2.
     */
    public static final int[] styleableGroupH5 = new int[] {
            16842804, 2130903517, 2130903518
    };

}
