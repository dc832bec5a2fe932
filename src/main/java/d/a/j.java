/*
 * Holds public static final int constants and int arrays, with no methods, so the only code that
 * runs here is the array setup when the class is first initialized. The int fields range from 0 to
 * 126, and many of them share a value. Each array lists distinct values in ascending order. The
 * values fall into two bands: one from 16842752 to 16844165 and one from 2130903042 to 2130904497.
 * Java names are case-sensitive, so A (an int) and a (an array) are separate members.
 */
package d.a;

public final class j {
  /**
   * Fields are declared in name order: upper-case names before lower-case ones, each followed by
   * its numbered variants. So neighbouring lines seldom hold related values; for example, A is 3,
   * A0 is 118 and A1 is 15. These are compile-time constants that get copied into the classes
   * using them, so a changed value only reaches those classes after they are recompiled.
   */
  public static final int A = 3;
  /**
   * Part of a run in which each next name is one higher: y0 is 116, z0 is 117, A0 is 118, and so
   * on up to I0 at 126, the largest int here.
   */
  public static final int A0 = 118;
  /**
   * Starts the run A1 through H1, which climbs one step at a time from 15 to 22.
   */
  public static final int A1 = 15;
  public static final int A2 = 17;
  public static final int B = 4;
  public static final int B0 = 119;
  public static final int B1 = 16;
  public static final int B2 = 18;
  public static final int C = 5;
  public static final int C0 = 120;
  public static final int C1 = 17;
  public static final int C2 = 19;
  public static final int D0 = 121;
  public static final int D1 = 18;
  public static final int D2 = 20;
  /**
   * E is one of many fields set to 0; R, W, b, u, w and y are others. Fields with equal values
   * cannot be told apart at run time, and using two of them as case labels in one switch fails to
   * compile.
   */
  public static final int E = 0;
  public static final int E0 = 122;
  public static final int E1 = 19;
  public static final int F = 1;
  public static final int F0 = 123;
  public static final int F1 = 20;
  public static final int F2 = 0;
  public static final int G = 2;
  public static final int G0 = 124;
  public static final int G1 = 21;
  public static final int G2 = 2;
  public static final int H = 3;
  public static final int H0 = 125;
  public static final int H1 = 22;
  public static final int H2 = 3;
  public static final int I = 4;
  public static final int I0 = 126;
  public static final int I2 = 4;
  public static final int J = 5;
  public static final int J1 = 1;
  public static final int J2 = 5;
  public static final int K = 6;
  public static final int K0 = 0;
  public static final int K1 = 5;
  public static final int K2 = 6;
  public static final int L = 7;
  public static final int L1 = 7;
  public static final int L2 = 7;
  public static final int M0 = 0;
  public static final int M1 = 8;
  public static final int M2 = 8;
  public static final int N = 1;
  public static final int N0 = 1;
  public static final int N2 = 9;
  public static final int O = 2;
  public static final int O0 = 2;
  public static final int O1 = 0;
  public static final int O2 = 10;
  public static final int P = 3;
  public static final int P0 = 3;
  public static final int P1 = 2;
  public static final int P2 = 11;
  public static final int Q2 = 12;
  /**
   * R, R0 and R1 are all 0, while the lower-case r is a separate field set to 27.
   */
  public static final int R = 0;
  public static final int R0 = 0;
  public static final int R1 = 0;
  public static final int R2 = 13;
  public static final int S = 1;
  public static final int S0 = 1;
  public static final int S1 = 1;
  public static final int S2 = 14;
  public static final int T = 2;
  public static final int T0 = 2;
  public static final int T2 = 15;
  public static final int U = 3;
  public static final int U0 = 3;
  public static final int U1 = 0;
  public static final int U2 = 16;
  public static final int V0 = 4;
  public static final int V1 = 1;
  public static final int V2 = 17;
  public static final int W = 0;
  public static final int W0 = 5;
  public static final int W1 = 2;
  public static final int W2 = 18;
  public static final int X = 1;
  public static final int X0 = 6;
  public static final int X1 = 3;
  public static final int X2 = 19;
  public static final int Y = 2;
  public static final int Y0 = 7;
  public static final int Y1 = 4;
  public static final int Y2 = 20;
  public static final int Z = 3;
  public static final int Z0 = 8;
  public static final int Z1 = 5;
  public static final int Z2 = 21;
  public static final int a0 = 4;
  public static final int a2 = 6;
  public static final int a3 = 22;
  public static final int b = 0;
  public static final int b0 = 5;
  public static final int b1 = 0;
  public static final int b2 = 7;
  public static final int b3 = 23;
  public static final int c = 1;
  public static final int c0 = 6;
  public static final int c1 = 1;
  public static final int c2 = 8;
  public static final int c3 = 24;
  public static final int d = 2;
  public static final int d2 = 9;
  public static final int d3 = 25;
  public static final int e = 3;
  public static final int e0 = 1;
  public static final int e1 = 0;
  public static final int e2 = 10;
  public static final int e3 = 26;
  public static final int f = 7;
  public static final int f0 = 2;
  public static final int f1 = 1;
  public static final int f2 = 11;
  public static final int f3 = 27;
  public static final int g = 9;
  public static final int g0 = 3;
  public static final int g1 = 2;
  public static final int g2 = 12;
  public static final int g3 = 28;
  public static final int h = 10;
  public static final int h0 = 4;
  public static final int h1 = 3;
  public static final int h2 = 13;
  public static final int h3 = 29;
  /**
   * Within this class, the simple name i refers to this field, because a variable takes precedence
   * over a type with the same name; code here must write d.a.i to reach the class i.
   */
  public static final int i = 12;
  public static final int i0 = 5;
  public static final int i1 = 4;
  public static final int i2 = 14;
  /**
   * This field has the same name as its class, so other code reads it as j.j, which gives 13.
   */
  public static final int j = 13;
  public static final int j0 = 6;
  public static final int j1 = 5;
  public static final int j2 = 15;
  /**
   * The int fields with suffix 3 run from a3 at 22 through h3 at 29 and then k3 at 30. j3 falls
   * outside that run at 0, and i3 is an array, not an int.
   */
  public static final int j3 = 0;
  public static final int k = 14;
  public static final int k0 = 7;
  public static final int k2 = 16;
  public static final int k3 = 30;
  public static final int l = 15;
  public static final int l0 = 8;
  public static final int l1 = 0;
  public static final int m = 17;
  public static final int m0 = 9;
  public static final int m1 = 1;
  public static final int m2 = 1;
  /**
   * m3, n3, o3 hold 0, 1 and 2, and q3, r3, s3 repeat those same three values.
   */
  public static final int m3 = 0;
  public static final int n = 20;
  public static final int n0 = 10;
  public static final int n1 = 2;
  public static final int n2 = 4;
  public static final int n3 = 1;
  public static final int o = 22;
  public static final int o0 = 11;
  public static final int o1 = 3;
  public static final int o2 = 5;
  public static final int o3 = 2;
  public static final int p = 25;
  public static final int p0 = 12;
  public static final int p1 = 4;
  public static final int p2 = 6;
  public static final int q = 26;
  public static final int q0 = 13;
  public static final int q1 = 5;
  public static final int q2 = 7;
  public static final int q3 = 0;
  public static final int r = 27;
  public static final int r0 = 14;
  public static final int r1 = 6;
  public static final int r3 = 1;
  public static final int s = 28;
  public static final int s0 = 17;
  public static final int s1 = 7;
  public static final int s2 = 0;
  public static final int s3 = 2;
  public static final int t0 = 18;
  public static final int t1 = 8;
  public static final int t2 = 1;
  public static final int u = 0;
  public static final int u1 = 9;
  public static final int u2 = 2;
  public static final int v0 = 0;
  public static final int v1 = 10;
  public static final int v2 = 3;
  public static final int w = 0;
  public static final int w0 = 1;
  public static final int w1 = 11;
  public static final int w2 = 5;
  /**
   * x0 is 86, set apart from its neighbours w0 at 1 and y0 at 116.
   */
  public static final int x0 = 86;
  public static final int x1 = 12;
  public static final int x2 = 6;
  public static final int y = 0;
  public static final int y0 = 116;
  public static final int y1 = 13;
  public static final int y2 = 12;
  public static final int z = 2;
  public static final int z0 = 117;
  public static final int z1 = 14;
  public static final int z2 = 16;
  /**
   * Holds 29 values, all in the upper band. Arrays are not compile-time constants: each is built
   * once when j is initialized, and every reader gets the same array object, so writing to an
   * element changes it for all readers.
   */
  public static final int[] a = new int[] {
    2130903121, 2130903128, 2130903129, 2130903319, 2130903320, 2130903321, 2130903322, 2130903323,
    2130903324, 2130903379, 2130903434, 2130903435, 2130903507, 2130903633, 2130903640, 2130903646,
    2130903647, 2130903650, 2130903669, 2130903688, 2130903819, 2130903946, 2130903996, 2130904003,
    2130904004, 2130904225, 2130904229, 2130904395, 2130904407
  };
  /**
   * t and v hold one value each, and v's value 16843071 also appears in l2 and i3.
   */
  public static final int[] t = new int[] {
    16842931
  };
  public static final int[] v = new int[] {
    16843071
  };
  /**
   * Five of these six values also appear in a; only 2130903279 is unique to x.
   */
  public static final int[] x = new int[] {
    2130903121, 2130903128, 2130903279, 2130903633, 2130904229, 2130904407
  };
  /**
   * Holds one lower-band value followed by seven upper-band ones. Because the arrays are
   * ascending, any array that mixes bands lists its lower-band values first.
   */
  public static final int[] D = new int[] {
    16842994, 2130903185, 2130903186, 2130903793, 2130903794, 2130903942, 2130904141, 2130904143
  };
  public static final int[] M = new int[] {
    16843033, 2130904204, 2130904393, 2130904394
  };
  public static final int[] Q = new int[] {
    16843074, 2130904389, 2130904390, 2130904391
  };
  /**
   * Holds seven values, all from the lower band.
   */
  public static final int[] V = new int[] {
    16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
  };
  /**
   * Holds 21 values and shares 2130903612, 2130903621, 2130904331 and 2130904365 with r2.
   */
  public static final int[] d0 = new int[] {
    16842804, 2130903115, 2130903116, 2130903117, 2130903118, 2130903119, 2130903491, 2130903492,
    2130903493, 2130903494, 2130903496, 2130903497, 2130903498, 2130903499, 2130903590, 2130903612,
    2130903621, 2130903710, 2130903786, 2130904331, 2130904365
  };
  /**
   * The longest array in the class: two lower-band values, then upper-band values that mostly form
   * consecutive runs, such as 2130903042 through 2130903054.
   */
  public static final int[] u0 = new int[] {
    16842839, 16842926, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047,
    2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903056,
    2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064,
    2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072,
    2130903073, 2130903074, 2130903078, 2130903082, 2130903083, 2130903084, 2130903085, 2130903114,
    2130903154, 2130903178, 2130903179, 2130903180, 2130903181, 2130903182, 2130903188, 2130903189,
    2130903219, 2130903228, 2130903287, 2130903288, 2130903289, 2130903290, 2130903291, 2130903292,
    2130903293, 2130903300, 2130903301, 2130903308, 2130903334, 2130903431, 2130903432, 2130903433,
    2130903436, 2130903438, 2130903501, 2130903502, 2130903504, 2130903505, 2130903506, 2130903646,
    2130903663, 2130903789, 2130903790, 2130903791, 2130903792, 2130903795, 2130903796, 2130903797,
    2130903798, 2130903799, 2130903800, 2130903801, 2130903802, 2130903803, 2130903973, 2130903974,
    2130903975, 2130903995, 2130903997, 2130904017, 2130904019, 2130904020, 2130904021, 2130904121,
    2130904122, 2130904123, 2130904124, 2130904175, 2130904176, 2130904298, 2130904342, 2130904344,
    2130904345, 2130904346, 2130904348, 2130904349, 2130904350, 2130904351, 2130904359, 2130904360,
    2130904409, 2130904410, 2130904411, 2130904412, 2130904474, 2130904488, 2130904489, 2130904490,
    2130904491, 2130904492, 2130904493, 2130904494, 2130904495, 2130904496, 2130904497
  };
  public static final int[] J0 = new int[] {
    2130903086
  };
  public static final int[] L0 = new int[] {
    16843015, 2130903183, 2130903190, 2130903191
  };
  /**
   * Holds nine values; its first, 16842927, is also the first value of l2 and of E2.
   */
  public static final int[] Q0 = new int[] {
    16842927, 16842948, 16843046, 16843047, 16843048, 2130903435, 2130903437, 2130903889, 2130904137
  };
  public static final int[] a1 = new int[] {
    16843436, 16843437
  };
  public static final int[] d1 = new int[] {
    16842766, 16842960, 16843156, 16843230, 16843231, 16843232
  };
  /**
   * Holds 23 values: 13 from the lower band, then 10 from the upper band.
   */
  public static final int[] k1 = new int[] {
    16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
    16843235, 16843236, 16843237, 16843375, 2130903055, 2130903075, 2130903077, 2130903088,
    2130903318, 2130903656, 2130903657, 2130903955, 2130904135, 2130904414
  };
  public static final int[] I1 = new int[] {
    16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130904001, 2130904223
  };
  public static final int[] N1 = new int[] {
    16843126, 16843465, 2130903963
  };
  /**
   * Holds two values, both from the upper band and none from the lower band.
   */
  public static final int[] Q1 = new int[] {
    2130903965, 2130903971
  };
  /**
   * Holds 17 values: four from the lower band, then 13 from the upper band.
   */
  public static final int[] T1 = new int[] {
    16842970, 16843039, 16843296, 16843364, 2130903272, 2130903309, 2130903388, 2130903629,
    2130903658, 2130903711, 2130904014, 2130904015, 2130904119, 2130904120, 2130904224, 2130904233,
    2130904480
  };
  /**
   * Holds 29 values and ends with 21 consecutive ones, 2130904178 through 2130904198.
   */
  public static final int[] l2 = new int[] {
    16842927, 16842930, 16843071, 16843072, 16843126, 16843131, 16843362, 2130903996, 2130904178,
    2130904179, 2130904180, 2130904181, 2130904182, 2130904183, 2130904184, 2130904185, 2130904186,
    2130904187, 2130904188, 2130904189, 2130904190, 2130904191, 2130904192, 2130904193, 2130904194,
    2130904195, 2130904196, 2130904197, 2130904198
  };
  /**
   * Holds 22 values: 17 from the lower band, including the largest one in the class, 16844165,
   * then five from the upper band.
   */
  public static final int[] r2 = new int[] {
    16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16843105, 16843106,
    16843107, 16843108, 16843660, 16843692, 16843869, 16843958, 16843959, 16844165, 2130903612,
    2130903621, 2130904331, 2130904365, 2130904467
  };
  /**
   * Holds 30 values, including the run 2130903319 through 2130903324, which a also contains.
   */
  public static final int[] E2 = new int[] {
    16842927, 16843072, 2130903184, 2130903280, 2130903281, 2130903319, 2130903320, 2130903321,
    2130903322, 2130903323, 2130903324, 2130903819, 2130903820, 2130903882, 2130903890, 2130903943,
    2130903944, 2130903996, 2130904225, 2130904227, 2130904228, 2130904395, 2130904399, 2130904400,
    2130904401, 2130904402, 2130904403, 2130904404, 2130904405, 2130904406
  };
  /**
   * The longest array after u0, with 31 values: 28 from the lower band, starting with the smallest
   * value in the class, 16842752, then three from the upper band.
   */
  public static final int[] i3 = new int[] {
    16842752, 16842851, 16842879, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969,
    16842970, 16842972, 16842976, 16843033, 16843071, 16843072, 16843285, 16843432, 16843433,
    16843434, 16843685, 16843696, 16843697, 16843698, 16843699, 16843700, 16843840, 16843883,
    16843884, 2130903967, 2130903970, 2130904375
  };
  public static final int[] l3 = new int[] {
    16842964, 2130903130, 2130903131
  };
  /**
   * Holds three lower-band values; this is the last member of the class.
   */
  public static final int[] p3 = new int[] {
    16842960, 16842994, 16842995
  };
}
