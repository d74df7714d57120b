/*
 * Supplies single-character strings for the 26 letters in both cases plus a dot, each cut by index
 * from one shared literal, and a set of named fields that reuse those letters. Everything lives in
 * instance fields of a final class, so a caller must create an instance to read them, and each new
 * instance runs every substring call again. The literal holds a dot at index 0, the letters at 1
 * to 26 and another dot at 27, so substring(n, n+1) yields the n-th letter of the alphabet.
 * Upper-case values are made from the same cuts, and the named fields point at the lower-case
 * ones.
 */
package de.peldevel.apk.customshare.settings;

import java.util.Locale;

public final class Alphabet {
// LOWER
public final String z = ".abcdefghijklmnopqrstuvwxyz.".substring(26,27);
public final String y = ".abcdefghijklmnopqrstuvwxyz.".substring(25,26);
public final String x = ".abcdefghijklmnopqrstuvwxyz.".substring(24,25);
public final String w = ".abcdefghijklmnopqrstuvwxyz.".substring(23,24);
public final String v = ".abcdefghijklmnopqrstuvwxyz.".substring(22,23);
public final String u = ".abcdefghijklmnopqrstuvwxyz.".substring(21,22);
public final String t = ".abcdefghijklmnopqrstuvwxyz.".substring(20,21);
public final String s = ".abcdefghijklmnopqrstuvwxyz.".substring(19,20);
public final String r = ".abcdefghijklmnopqrstuvwxyz.".substring(18,19);
public final String q = ".abcdefghijklmnopqrstuvwxyz.".substring(17,18);
public final String p = ".abcdefghijklmnopqrstuvwxyz.".substring(16,17);
public final String o = ".abcdefghijklmnopqrstuvwxyz.".substring(15,16);
public final String n = ".abcdefghijklmnopqrstuvwxyz.".substring(14,15);
public final String m = ".abcdefghijklmnopqrstuvwxyz.".substring(13,14);
public final String l = ".abcdefghijklmnopqrstuvwxyz.".substring(12,13);
public final String k = ".abcdefghijklmnopqrstuvwxyz.".substring(11,12);
public final String j = ".abcdefghijklmnopqrstuvwxyz.".substring(10,11);
public final String i = ".abcdefghijklmnopqrstuvwxyz.".substring(9,10);
public final String h = ".abcdefghijklmnopqrstuvwxyz.".substring(8,9);
public final String g = ".abcdefghijklmnopqrstuvwxyz.".substring(7,8);
public final String f = ".abcdefghijklmnopqrstuvwxyz.".substring(6,7);
public final String e = ".abcdefghijklmnopqrstuvwxyz.".substring(5,6);
public final String d = ".abcdefghijklmnopqrstuvwxyz.".substring(4,5);
public final String c = ".abcdefghijklmnopqrstuvwxyz.".substring(3,4);
public final String b = ".abcdefghijklmnopqrstuvwxyz.".substring(2,3);
/**
 * The leading dot at index 0 is why a starts at 1 rather than 0: each letter's begin index equals
 * its position in the alphabet, for example c at 3.
 */
public final String a = ".abcdefghijklmnopqrstuvwxyz.".substring(1,2);

// UPPER
public final String A = ".abcdefghijklmnopqrstuvwxyz.".substring(1,2).toUpperCase(Locale.ENGLISH);
/**
 * The upper-case letters come from the same cuts as the lower-case ones, so the index pairs must
 * stay in step with the lower-case block.
 */
public final String B = ".abcdefghijklmnopqrstuvwxyz.".substring(2,3).toUpperCase(Locale.ENGLISH);
public final String C = ".abcdefghijklmnopqrstuvwxyz.".substring(3,4).toUpperCase(Locale.ENGLISH);
public final String D = ".abcdefghijklmnopqrstuvwxyz.".substring(4,5).toUpperCase(Locale.ENGLISH);
public final String E = ".abcdefghijklmnopqrstuvwxyz.".substring(5,6).toUpperCase(Locale.ENGLISH);
public final String F = ".abcdefghijklmnopqrstuvwxyz.".substring(6,7).toUpperCase(Locale.ENGLISH);
public final String G = ".abcdefghijklmnopqrstuvwxyz.".substring(7,8).toUpperCase(Locale.ENGLISH);
public final String H = ".abcdefghijklmnopqrstuvwxyz.".substring(8,9).toUpperCase(Locale.ENGLISH);
public final String I = ".abcdefghijklmnopqrstuvwxyz.".substring(9,10).toUpperCase(Locale.ENGLISH);
public final String J = ".abcdefghijklmnopqrstuvwxyz.".substring(10,11).toUpperCase(Locale.ENGLISH);
public final String K = ".abcdefghijklmnopqrstuvwxyz.".substring(11,12).toUpperCase(Locale.ENGLISH);
public final String L = ".abcdefghijklmnopqrstuvwxyz.".substring(12,13).toUpperCase(Locale.ENGLISH);
public final String M = ".abcdefghijklmnopqrstuvwxyz.".substring(13,14).toUpperCase(Locale.ENGLISH);
public final String N = ".abcdefghijklmnopqrstuvwxyz.".substring(14,15).toUpperCase(Locale.ENGLISH);
public final String O = ".abcdefghijklmnopqrstuvwxyz.".substring(15,16).toUpperCase(Locale.ENGLISH);
public final String P = ".abcdefghijklmnopqrstuvwxyz.".substring(16,17).toUpperCase(Locale.ENGLISH);
public final String Q = ".abcdefghijklmnopqrstuvwxyz.".substring(17,18).toUpperCase(Locale.ENGLISH);
public final String R = ".abcdefghijklmnopqrstuvwxyz.".substring(18,19).toUpperCase(Locale.ENGLISH);
public final String S = ".abcdefghijklmnopqrstuvwxyz.".substring(19,20).toUpperCase(Locale.ENGLISH);
public final String T = ".abcdefghijklmnopqrstuvwxyz.".substring(20,21).toUpperCase(Locale.ENGLISH);
public final String U = ".abcdefghijklmnopqrstuvwxyz.".substring(21,22).toUpperCase(Locale.ENGLISH);
public final String V = ".abcdefghijklmnopqrstuvwxyz.".substring(22,23).toUpperCase(Locale.ENGLISH);
public final String W = ".abcdefghijklmnopqrstuvwxyz.".substring(23,24).toUpperCase(Locale.ENGLISH);
public final String X = ".abcdefghijklmnopqrstuvwxyz.".substring(24,25).toUpperCase(Locale.ENGLISH);
public final String Y = ".abcdefghijklmnopqrstuvwxyz.".substring(25,26).toUpperCase(Locale.ENGLISH);
public final String Z = ".abcdefghijklmnopqrstuvwxyz.".substring(26,27).toUpperCase(Locale.ENGLISH);

// DOT
public final String dot = ".abcdefghijklmnopqrstuvwxyz.".substring(0,1);

// NAMED: each holds the letter its own name begins with
public final String alpha = a;
/**
 * These initializers read the lower-case fields by simple name, so this block must stay below
 * them, because instance fields are set from top to bottom.
 */
public final String beta = b;
public final String gamma = g;
public final String delta = d;
public final String epsilon = e;
public final String zeta = z;
/**
 * eta and epsilon both hold e, just as theta and tau share t and phi and pi share p, so each pair
 * is equal.
 */
public final String eta = e;
public final String theta = t;
public final String iota = i;
public final String kappa = k;
public final String lambda = l;
public final String mu = m;
public final String nu = n;
public final String xi = x;
public final String omicron = o;
public final String pi = p;
public final String rho = r;
public final String sigma = s;
public final String tau = t;
public final String upsilon = u;
public final String phi = p;
public final String chi = c;
/**
 * Both dir fields hold d and all five suffix fields hold s, each the letter its own name starts
 * with.
 */
public final String dirLead = d;
public final String dirFill = d;
public final String suffixLead = s;
public final String suffixSecond = s;
public final String suffixThird = s;
public final String suffixFourth = s;
public final String suffixEnd = s;
}
