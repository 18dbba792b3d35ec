/*
 * Turns the characters of an ASCII_CharStream into Token objects for the parser, one token per
 * getNextToken call. getNextToken skips blanks and line breaks, then passes the first character to
 * a chain of literal matchers, jjMoveStringLiteralDfa0_0 through 15_0. Each matcher narrows a
 * 64-bit set of fixed-text kinds that are still consistent with the characters read so far. When
 * that set empties, or when a literal ends but could still grow, jjMoveNfa_0 takes over and runs a
 * state machine for open-ended forms such as names, numbers, quoted text, comments and '#' lines.
 * Both stages write the longest match so far into jjmatchedKind and jjmatchedPos, and getNextToken
 * backs the stream up over any characters read past it before the jjtoToken and jjtoSpecial tables
 * classify the match.
 */
package com.lanvebex.itfcompiler.frontend.idlds;

import java.io.IOException;

/**
 * All scanning state lives in instance fields that every call changes (curChar, jjmatchedKind,
 * jjmatchedPos, jjround and the state arrays), so one instance can scan only one stream at a time,
 * and each getNextToken call depends on those fields having been set by the calls it makes itself.
 */
public class IDLDSParserTokenManager implements IDLDSParserConstants {
    /**
     * Called when the literal path stops after pos + 1 characters with candidate set active0. It
     * returns the jjMoveNfa_0 state to resume from, so text that begins like a literal can still
     * match an open-ended kind, or -1 for no continuation. Some branches also record kind 78 at
     * pos, the kind that NFA state 26 produces, so a cut-off keyword prefix still ends as a token.
     * Bit k of active0 stands for kind k. The active1 argument is not read.
     */
    private final int jjStopStringLiteralDfa_0(final int pos, final long active0, final long active1) {
        switch (pos) {
            case 0 -> {
                if ((active0 & 0x7ff8000000000000L) != 0L) {
                    return 33;
                }
                if ((active0 & 2L) != 0L) {
                    return 28;
                }
                // Any other keyword candidate after one character becomes kind 78 and continues in
                // state 26. For example, "Ho" starts with the set {3} for "HELPID"; 'o' matches
                // nothing in that set, so this branch records kind 78 at position 0 and state 26
                // goes on reading 'o' as part of the same name.
                if ((active0 & 0x3f87ffffc1fcL) != 0L) {
                    this.jjmatchedKind = 78;
                    return 26;
                }
                return -1;
            }
            case 1 -> {
                // For "in " the set after "in" is {7, 16, 42} ("interface", "inout", "incoming").
                // This mask contains all three bits, so the code returns 26 without touching
                // jjmatchedKind, and the kind 14 recorded for "in" by jjMoveStringLiteralDfa1_0
                // stays the match.
                if ((active0 & 0x40000014180L) != 0L) {
                    return 26;
                }
                if ((active0 & 0x7ff8000000000000L) != 0L) {
                    return 38;
                }
                if ((active0 & 0x3b87fffe807cL) != 0L) {
                    // The jjmatchedPos test leaves in place a literal kind that was already
                    // recorded at this same length. Kind 78 is written only when nothing ended
                    // here, which keeps fixed text ahead of kind 78 on a tie.
                    if (this.jjmatchedPos != 1) {
                        this.jjmatchedKind = 78;
                         this.jjmatchedPos = 1;
                    }
                    return 26;
                }
                return -1;
            }
            case 2 -> {
                if ((active0 & 0x7ff8000000000000L) != 0L) {
                    return 127;
                }
                if ((active0 & 0x80080008000L) != 0L) {
                    return 26;
                }
                if ((active0 & 0x37877fff00fcL) != 0L) {
                    // Example: for "int " the set after "int" is {7}. The third mask holds bit 7,
                    // and jjmatchedPos is still 1 from "in", so kind 78 is recorded at position 2
                    // and "int" becomes kind 78 rather than kind 14 plus a stray 't'.
                    if ( this.jjmatchedPos != 2) {
                        this.jjmatchedKind = 78;
                         this.jjmatchedPos = 2;
                    }
                    return 26;
                }
                return -1;
            }
            case 3 -> {
                if ((active0 & 0x7ff8000000000000L) != 0L) {
                    return 127;
                }
                if ((active0 & 0x18a20000L) != 0L) {
                    return 26;
                }
                if ((active0 & 0x3f87675d00fcL) != 0L) {
                    this.jjmatchedKind = 78;
                     this.jjmatchedPos = 3;
                    return 26;
                }
                return -1;
            }
            case 4 -> {
                if ((active0 & 0x7ff8000000000000L) != 0L) {
                    return 127;
                }
                if ((active0 & 0x3f87425800f8L) != 0L) {
                    this.jjmatchedKind = 78;
                     this.jjmatchedPos = 4;
                    return 26;
                }
                if ((active0 & 0x25050004L) != 0L) {
                    return 26;
                }
                return -1;
            }
            case 5 -> {
                if ((active0 & 0x7ff8000000000000L) != 0L) {
                    return 127;
                }
                if ((active0 & 0x18102000058L) != 0L) {
                    return 26;
                }
                if ((active0 & 0x3e06405800a0L) != 0L) {
                    this.jjmatchedKind = 78;
                     this.jjmatchedPos = 5;
                    return 26;
                }
                return -1;
            }
            case 6 -> {
                if ((active0 & 0x7ff8000000000000L) != 0L) {
                    return 127;
                }
                if ((active0 & 0x40400000L) != 0L) {
                    return 26;
                }
                if ((active0 & 0x3e06001800a0L) != 0L) {
                    this.jjmatchedKind = 78;
                     this.jjmatchedPos = 6;
                    return 26;
                }
                return -1;
            }
            case 7 -> {
                if ((active0 & 0x3ff8000000000000L) != 0L) {
                    return 127;
                }
                if ((active0 & 0x320000080080L) != 0L) {
                    this.jjmatchedKind = 78;
                     this.jjmatchedPos = 7;
                    return 26;
                }
                if ((active0 & 0xc0600100020L) != 0L) {
                    return 26;
                }
                if ((active0 & 0x4000000000000000L) != 0L) {
                    return 48;
                }
                return -1;
            }
            case 8 -> {
                if ((active0 & 0x1fe8000000000000L) != 0L) {
                    return 127;
                }
                if ((active0 & 0x320000000080L) != 0L) {
                    return 26;
                }
                if ((active0 & 524288L) != 0L) {
                    this.jjmatchedKind = 78;
                     this.jjmatchedPos = 8;
                    return 26;
                }
                if ((active0 & 0x2010000000000000L) != 0L) {
                    return 48;
                }
                return -1;
            }
            case 9 -> {
                if ((active0 & 0xfe8000000000000L) != 0L) {
                    return 127;
                }
                // Bit 60 is the only kind whose tenth character is '*'
                // (jjMoveStringLiteralDfa10_0), so a break right after it resumes at the post-'*'
                // state 48.
                if ((active0 & 1152921504606846976L) != 0L) {
                    return 48;
                }
                if ((active0 & 524288L) != 0L) {
                    this.jjmatchedKind = 78;
                     this.jjmatchedPos = 9;
                    return 26;
                }
                return -1;
            }
            case 10 -> {
                if ((active0 & 0x988000000000000L) != 0L) {
                    return 127;
                }
                if ((active0 & 0x660000000000000L) != 0L) {
                    return 48;
                }
                if ((active0 & 524288L) != 0L) {
                    this.jjmatchedKind = 78;
                     this.jjmatchedPos = 10;
                    return 26;
                }
                return -1;
            }
            case 11 -> {
                if ((active0 & 0x100000000000000L) != 0L) {
                    return 127;
                }
                if ((active0 & 524288L) != 0L) {
                    this.jjmatchedKind = 78;
                     this.jjmatchedPos = 11;
                    return 26;
                }
                if ((active0 & 0x888000000000000L) != 0L) {
                    return 48;
                }
                return -1;
            }
            case 12 -> {
                if ((active0 & 0x100000000000000L) != 0L) {
                    return 127;
                }
                if ((active0 & 524288L) != 0L) {
                    return 26;
                }
                return -1;
            }
            case 13 -> {
                if ((active0 & 0x100000000000000L) != 0L) {
                    return 127;
                }
                return -1;
            }
            case 14 -> {
                // Only kind 56, the longest literal at 16 characters, survives to this depth. Its
                // '*' sits at index 14, which is why it resumes at 48 here.
                if ((active0 & 0x100000000000000L) != 0L) {
                    return 48;
                }
                return -1;
            }
            // Positions past 14 are never passed in, because the literal chain ends at
            // jjMoveStringLiteralDfa15_0. If -1 were returned, jjMoveNfa_0 would add no states,
            // stop after one step, and getNextToken would back up to the recorded match.
            default -> {
                return -1;
            }
        }
    }

    /**
     * Characters 0..pos are consumed and curChar already holds the character that broke the
     * literal path, so the NFA starts at position pos + 1 with that same character rather than
     * reading a new one.
     */
    private final int jjStartNfa_0(final int pos, final long active0, final long active1) {
        return this.jjMoveNfa_0(this.jjStopStringLiteralDfa_0(pos, active0, active1), pos + 1);
    }

    /**
     * Records a literal that cannot extend any further and returns pos + 1, the number of
     * characters consumed. Nothing more is read, so getNextToken has nothing to back up.
     */
    private final int jjStopAtPos(final int pos, final int kind) {
        this.jjmatchedKind = kind;
         this.jjmatchedPos = pos;
        return pos + 1;
    }

    /**
     * Records a completed literal and then keeps scanning from the given state with the next
     * character, so a longer open-ended match can replace it. For "interfaces", kind 7 is recorded
     * at position 8 and state 26 then moves the match to kind 78 at position 9.
     */
    private final int jjStartNfaWithStates_0(final int pos, final int kind, final int state) {
        this.jjmatchedKind = kind;
         this.jjmatchedPos = pos;
        try {
            this.curChar = this.input_stream.readChar();
        } catch(final IOException e) {
            // At end of input the literal just recorded is the final match, and pos + 1 characters
            // have been consumed.
            return pos + 1;
        }
        return this.jjMoveNfa_0(state, pos + 1);
    }

    /**
     * Dispatches on the first character of a token. Punctuation finishes at once through
     * jjStopAtPos. A letter that starts a keyword passes the set of kinds starting with that
     * letter to jjMoveStringLiteralDfa1_0. Any other character goes straight to NFA state 0.
     */
    private final int jjMoveStringLiteralDfa0_0() {
        switch(this.curChar) {
            case 40: {
                // Character codes 40 and 41 map to kinds 12 and 13, whose jjstrLiteralImages
                // entries are "(" and ")". The other jjStopAtPos cases below follow the same
                // table.
                return this.jjStopAtPos(0, 12);
            }
            case 41: {
                return this.jjStopAtPos(0, 13);
            }
            case 44: {
                return this.jjStopAtPos(0, 67);
            }
            case 47: {
                // The set 9221120237041090560 is bits 51 through 62, the kinds whose text begins
                // with '/'. Comments starting with '/' are found by the NFA when this set dies.
                return this.jjMoveStringLiteralDfa1_0(9221120237041090560L);
            }
            case 48: {
                // A lone "0" is kind 1. Its image "0" is fixed text, but the match goes on in
                // state 28 because the digits, '.', 'x' or suffix letters that may follow make a
                // longer number that overrides kind 1.
                return this.jjStartNfaWithStates_0(0, 1, 28);
            }
            case 58: {
                return this.jjStopAtPos(0, 9);
            }
            case 59: {
                return this.jjStopAtPos(0, 66);
            }
            case 60: {
                return this.jjStopAtPos(0, 35);
            }
            case 62: {
                return this.jjStopAtPos(0, 36);
            }
            case 65: {
                // A set with one bit means one keyword can start with this letter. 262144 is bit
                // 18, "ALIAS".
                return this.jjMoveStringLiteralDfa1_0(262144L);
            }
            case 68: {
                return this.jjMoveStringLiteralDfa1_0(131072L);
            }
            case 72: {
                return this.jjMoveStringLiteralDfa1_0(8L);
            }
            case 73: {
                return this.jjMoveStringLiteralDfa1_0(256L);
            }
            case 77: {
                return this.jjMoveStringLiteralDfa1_0(17592186044416L);
            }
            case 80: {
                return this.jjMoveStringLiteralDfa1_0(1048576L);
            }
            case 82: {
                // 'R' opens four candidates: bits 2, 5 and 6 (100 = 4 + 32 + 64) and bit 40
                // (1099511627776), that is REPID, REPBEGIN, REPEND and REPREQ. They share "REP",
                // so the fourth character decides which one survives: 'I', 'B', 'E' or 'R'.
                return this.jjMoveStringLiteralDfa1_0(1099511627876L);
            }
            case 86: {
                return this.jjMoveStringLiteralDfa1_0(35184372088848L);
            }
            case 91: {
                return this.jjStopAtPos(0, 37);
            }
            case 93: {
                return this.jjStopAtPos(0, 38);
            }
            case 97: {
                return this.jjMoveStringLiteralDfa1_0(2147483648L);
            }
            case 98: {
                return this.jjMoveStringLiteralDfa1_0(1073741824L);
            }
            case 99: {
                return this.jjMoveStringLiteralDfa1_0(2199291691008L);
            }
            case 100: {
                return this.jjMoveStringLiteralDfa1_0(34078720L);
            }
            case 101: {
                return this.jjMoveStringLiteralDfa1_0(2097152L);
            }
            case 102: {
                return this.jjMoveStringLiteralDfa1_0(16777216L);
            }
            case 105: {
                // The set sums bits 7, 14, 16 and 42: 128 + 16384 + 65536 + 4398046511104 =
                // 4398046593152, the kinds "interface", "in", "inout" and "incoming".
                return this.jjMoveStringLiteralDfa1_0(4398046593152L);
            }
            case 108: {
                return this.jjMoveStringLiteralDfa1_0(134217728L);
            }
            case 111: {
                return this.jjMoveStringLiteralDfa1_0(8796629925888L);
            }
            case 115: {
                return this.jjMoveStringLiteralDfa1_0(571297759232L);
            }
            case 116: {
                return this.jjMoveStringLiteralDfa1_0(4194304L);
            }
            case 117: {
                return this.jjMoveStringLiteralDfa1_0(8589934592L);
            }
            case 118: {
                return this.jjMoveStringLiteralDfa1_0(8388608L);
            }
            case 123: {
                return this.jjStopAtPos(0, 10);
            }
            case 125: {
                return this.jjStopAtPos(0, 11);
            }
            // Characters that start no fixed text, such as digits other than '0', quotes and '#',
            // are scanned from NFA state 0. That state also sets kind 78 for characters that can
            // start a name.
            default: {
                return this.jjMoveNfa_0(0, 0);
            }
        }
    }

    /**
     * Each jjMoveStringLiteralDfaN_0 reads character N and calls the next level with a mask of the
     * kinds whose N-th character matches. It records a kind only where a literal ends at this
     * character, and hands off to the NFA through jjStartNfa_0 when no case fits.
     */
    private final int jjMoveStringLiteralDfa1_0(final long active0) {
        try {
            this.curChar = this.input_stream.readChar();
        } catch(final IOException e) {
            // At end of input only one character has been read. The stop routine still runs for
            // its side effect: for "i" it records kind 78 at position 0 before the method reports
            // one character consumed.
            jjStopStringLiteralDfa_0(0, active0, 0L);
            return 1;
        }
        switch(this.curChar) {
            case 42: {
                return this.jjMoveStringLiteralDfa2_0(active0, 9221120237041090560L);
            }
            case 66: {
                return this.jjMoveStringLiteralDfa2_0(active0, 16L);
            }
            case 68: {
                // "ID" ends at the second character when 'I' was first. The scan still goes on in
                // state 26, so "IDX" becomes kind 78 instead of "ID" plus 'X'.
                if ((active0 & 256L) != 0L) {
                    return this.jjStartNfaWithStates_0(1, 8, 26);
                }
                break;
            }
            case 69: {
                return this.jjMoveStringLiteralDfa2_0(active0, 36283883716716L);
            }
            case 76: {
                return this.jjMoveStringLiteralDfa2_0(active0, 262144L);
            }
            case 79: {
                return this.jjMoveStringLiteralDfa2_0(active0, 17592186044416L);
            }
            case 82: {
                return this.jjMoveStringLiteralDfa2_0(active0, 1048576L);
            }
            case 85: {
                return this.jjMoveStringLiteralDfa2_0(active0, 131072L);
            }
            case 99: {
                return this.jjMoveStringLiteralDfa2_0(active0, 536870912L);
            }
            case 101: {
                return this.jjMoveStringLiteralDfa2_0(active0, 17179869184L);
            }
            case 104: {
                return this.jjMoveStringLiteralDfa2_0(active0, 335544320L);
            }
            case 105: {
                return this.jjMoveStringLiteralDfa2_0(active0, 524288L);
            }
            case 108: {
                return this.jjMoveStringLiteralDfa2_0(active0, 16777216L);
            }
            case 110: {
                // "in" is complete at position 1, so kind 14 is recorded now. The call below keeps
                // scanning for "interface", "inout" and "incoming", plus the other kinds whose
                // second character is 'n'.
                if ((active0 & 16384L) != 0L) {
                    this.jjmatchedKind = 14;
                    this.jjmatchedPos = 1;
                }
                return this.jjMoveStringLiteralDfa2_0(active0, 4408786092160L);
            }
            case 111: {
                return this.jjMoveStringLiteralDfa2_0(active0, 2200273158144L);
            }
            case 116: {
                return this.jjMoveStringLiteralDfa2_0(active0, 554050781184L);
            }
            case 117: {
                return this.jjMoveStringLiteralDfa2_0(active0, 8796093054976L);
            }
            case 121: {
                return this.jjMoveStringLiteralDfa2_0(active0, 4194304L);
            }
            default: {
                break;
            }
        }
        // No keyword has this second character. jjStartNfa_0(0, ...) treats the first character as
        // the whole literal prefix, and the NFA reads curChar as position 1.
        return this.jjStartNfa_0(0, active0, 0L);
    }

    /**
     * old0 is the set that survived the previous character and active0 the kinds whose character
     * at this position is the one already in curChar. Their intersection is what survives. Every
     * deeper level repeats this shape with pos shifted by one.
     */
    private final int jjMoveStringLiteralDfa2_0(final long old0, final long active0) {
        long active;
        // An empty intersection means the character in curChar broke every candidate. The NFA
        // resumes from the previous set old0 with that character unread by the literal path. For
        // "Ho", old0 is {3} and the fallback turns "H" into kind 78, then continues.
        if ((active = active0 & old0) == 0L) {
            return this.jjStartNfa_0( 0, old0, 0L);
        }
        try {
            this.curChar = this.input_stream.readChar();
        } catch(final IOException e) {
            // Two characters have been read when input ends. The surviving set decides through the
            // stop routine whether kind 78 is recorded.
            jjStopStringLiteralDfa_0(1, active, 0L);
            return 2;
        }
        switch(this.curChar) {
            case 65: {
                return this.jjMoveStringLiteralDfa3_0(active, 131088L);
            }
            case 68: {
                return this.jjMoveStringLiteralDfa3_0(active, 17592186044416L);
            }
            case 73: {
                return this.jjMoveStringLiteralDfa3_0(active, 9221120237041352704L);
            }
            case 76: {
                return this.jjMoveStringLiteralDfa3_0(active, 8L);
            }
            case 79: {
                return this.jjMoveStringLiteralDfa3_0(active, 1048576L);
            }
            case 80: {
                return this.jjMoveStringLiteralDfa3_0(active, 1099511627876L);
            }
            case 82: {
                return this.jjMoveStringLiteralDfa3_0(active, 35184372088832L);
            }
            case 97: {
                return this.jjMoveStringLiteralDfa3_0(active, 268435456L);
            }
            case 99: {
                return this.jjMoveStringLiteralDfa3_0(active, 4398046511104L);
            }
            case 105: {
                return this.jjMoveStringLiteralDfa3_0(active, 8388608L);
            }
            case 109: {
                return this.jjMoveStringLiteralDfa3_0(active, 2199023255552L);
            }
            case 110: {
                return this.jjMoveStringLiteralDfa3_0(active, 134217728L);
            }
            case 111: {
                return this.jjMoveStringLiteralDfa3_0(active, 1157693440L);
            }
            case 112: {
                return this.jjMoveStringLiteralDfa3_0(active, 4194304L);
            }
            case 113: {
                return this.jjMoveStringLiteralDfa3_0(active, 17179869184L);
            }
            case 114: {
                return this.jjMoveStringLiteralDfa3_0(active, 554050781184L);
            }
            case 115: {
                return this.jjMoveStringLiteralDfa3_0(active, 8590458880L);
            }
            case 116: {
                // "out" ends here as kind 15. Trace "out ": 'o' gives {15, 29, 43}, 'u' keeps {15,
                // 43}, and 't' records kind 15 at position 2 and passes on only bit 43,
                // "outgoing".
                if ((active & 32768L) != 0L) {
                    this.jjmatchedKind = 15;
                    this.jjmatchedPos = 2;
                }
                return this.jjMoveStringLiteralDfa3_0(active, 8796629893248L);
            }
            case 117: {
                return this.jjMoveStringLiteralDfa3_0(active, 35651584L);
            }
            case 121: {
                // "any" ends at the third character and continues in state 26, so "anything"
                // becomes kind 78.
                if ((active & 2147483648L) != 0L) {
                    return this.jjStartNfaWithStates_0(2, 31, 26);
                }
                break;
            }
            default: {
                break;
            }
        }
        // A third character that fits no candidate lets the stop routine choose the NFA state from
        // the two-character set.
        return this.jjStartNfa_0(1, active, 0L);
    }

    /**
     * Same scheme as jjMoveStringLiteralDfa2_0 one character further: the intersection is taken
     * before reading, and a break falls back with pos 1 and the old set.
     */
    private final int jjMoveStringLiteralDfa3_0(final long old0, final long active0) {
        long active;
        if ((active = active0 & old0) == 0L) {
            return this.jjStartNfa_0(1, old0, 0L);
        }
        try {
            this.curChar = this.input_stream.readChar();
        } catch(final IOException e) {
            jjStopStringLiteralDfa_0(2, active, 0L);
            return 3;
        }
        switch(this.curChar) {
            case 65: {
                return this.jjMoveStringLiteralDfa4_0(active, 262144L);
            }
            case 66: {
                return this.jjMoveStringLiteralDfa4_0(active, 32L);
            }
            case 68: {
                return this.jjMoveStringLiteralDfa4_0(active, 9221120237041090576L);
            }
            case 69: {
                return this.jjMoveStringLiteralDfa4_0(active, 64L);
            }
            case 73: {
                return this.jjMoveStringLiteralDfa4_0(active, 17592186044420L);
            }
            case 76: {
                // "DUAL" is the only kind reaching here that ends in 'L' at the fourth character.
                if ((active & 131072L) != 0L) {
                    return this.jjStartNfaWithStates_0(3, 17, 26);
                }
                break;
            }
            case 80: {
                return this.jjMoveStringLiteralDfa4_0(active, 1048584L);
            }
            case 82: {
                return this.jjMoveStringLiteralDfa4_0(active, 1099511627776L);
            }
            case 83: {
                return this.jjMoveStringLiteralDfa4_0(active, 35184372088832L);
            }
            case 97: {
                return this.jjMoveStringLiteralDfa4_0(active, 16777216L);
            }
            case 98: {
                return this.jjMoveStringLiteralDfa4_0(active, 33554432L);
            }
            case 100: {
                if ((active & 8388608L) != 0L) {
                    return this.jjStartNfaWithStates_0(3, 23, 26);
                }
                break;
            }
            case 101: {
                return this.jjMoveStringLiteralDfa4_0(active, 541065344L);
            }
            case 103: {
                // "long" and "outgoing" cannot both be alive here because their first three
                // characters differ, so returning early for "long" loses no candidate.
                if ((active & 134217728L) != 0L) {
                    return this.jjStartNfaWithStates_0( 3, 27, 26);
                }
                return this.jjMoveStringLiteralDfa4_0(active, 8796093022208L);
            }
            case 105: {
                return this.jjMoveStringLiteralDfa4_0(active, 12884901888L);
            }
            case 108: {
                return this.jjMoveStringLiteralDfa4_0( active, 1073741824L);
            }
            case 109: {
                if ((active & 2097152L) != 0L) {
                    return this.jjStartNfaWithStates_0(3, 21, 26);
                }
                break;
            }
            case 111: {
                return this.jjMoveStringLiteralDfa4_0(active, 4398046511104L);
            }
            case 112: {
                return this.jjMoveStringLiteralDfa4_0( active, 2199023779840L);
            }
            case 114: {
                // "char" and "short" both put 'r' at index 3, but their first letters differ, so
                // at most one of the two bits is set.
                if ((active & 268435456L) != 0L) {
                    return this.jjStartNfaWithStates_0( 3, 28, 26);
                }
                return this.jjMoveStringLiteralDfa4_0(active, 67108864L);
            }
            case 117: {
                return this.jjMoveStringLiteralDfa4_0(active, 566935748608L);
            }
            default: {
                break;
            }
        }
        return this.jjStartNfa_0(2, active, 0L);
    }

    /**
     * Fifth-character level: four-letter keywords such as "enum", "void", "DUAL" and "char" were
     * settled at the fourth character, so only longer texts arrive here.
     */
    private final int jjMoveStringLiteralDfa4_0(final long old0, final long active0) {
        long active;
        if ((active = active0 & old0) == 0L) {
            return this.jjStartNfa_0(2, old0, 0L);
        }
        try {
            this.curChar = this.input_stream.readChar();
        } catch(final IOException e) {
            jjStopStringLiteralDfa_0(3, active, 0L);
            return 4;
        }
        switch(this.curChar) {
            case 68: {
                // "REPID" ends at the fifth character. Bit 2 survives only if the fourth character
                // was 'I'.
                if ((active & 4L) != 0L) {
                    return this.jjStartNfaWithStates_0(4, 2, 26);
                }
                break;
            }
            case 69: {
                return this.jjMoveStringLiteralDfa5_0(active, 1099512676384L);
            }
            case 70: {
                return this.jjMoveStringLiteralDfa5_0(active, 17592186044416L);
            }
            case 73: {
                return this.jjMoveStringLiteralDfa5_0(active, 35184372088840L);
            }
            case 76: {
                return this.jjMoveStringLiteralDfa5_0(active, 9221120237041090560L);
            }
            case 78: {
                return this.jjMoveStringLiteralDfa5_0(active, 64L);
            }
            case 79: {
                return this.jjMoveStringLiteralDfa5_0(active, 16L);
            }
            case 83: {
                // "ALIAS" completes here, and state 26 lets it grow into a name such as "ALIASES".
                if ((active & 262144L) != 0L) {
                    return this.jjStartNfaWithStates_0(4, 18, 26);
                }
                break;
            }
            case 99: {
                return this.jjMoveStringLiteralDfa5_0(active, 549755813888L);
            }
            case 100: {
                return this.jjMoveStringLiteralDfa5_0(active, 4194304L);
            }
            case 101: {
                return this.jjMoveStringLiteralDfa5_0(active, 18253611008L);
            }
            case 103: {
                return this.jjMoveStringLiteralDfa5_0(active, 8589934592L);
            }
            case 105: {
                return this.jjMoveStringLiteralDfa5_0(active, 524288L);
            }
            case 108: {
                return this.jjMoveStringLiteralDfa5_0( active, 33554432L);
            }
            case 109: {
                return this.jjMoveStringLiteralDfa5_0(active, 4398046511104L);
            }
            case 110: {
                return this.jjMoveStringLiteralDfa5_0(active, 4294967296L);
            }
            case 111: {
                return this.jjMoveStringLiteralDfa5_0(active, 10995116277760L);
            }
            case 114: {
                return this.jjMoveStringLiteralDfa5_0(active, 128L);
            }
            case 116: {
                // Four five-letter keywords end in 't' at this position: "inout" (16), "float"
                // (24), "short" (26) and "octet" (29). Different first characters keep at most one
                // of them alive, so the order of the tests does not change the result.
                if ((active & 65536L) != 0L) {
                    return this.jjStartNfaWithStates_0(4, 16, 26);
                } else if ((active & 16777216L) != 0L) {
                    return this.jjStartNfaWithStates_0( 4, 24, 26);
                } else if ((active & 67108864L) != 0L) {
                    return this.jjStartNfaWithStates_0( 4, 26, 26);
                } else if ((active & 536870912L) != 0L) {
                    return this.jjStartNfaWithStates_0( 4, 29, 26);
                }
                break;
            }
            default: {
                break;
            }
        }
        return this.jjStartNfa_0(3, active, 0L);
    }

    private final int jjMoveStringLiteralDfa5_0(final long old0, final long active0) {
        long active;
        if ((active = active0 & old0) == 0L) {
            return this.jjStartNfa_0(3, old0, 0L);
        }
        try {
            this.curChar = this.input_stream.readChar();
        } catch(final IOException e) {
            jjStopStringLiteralDfa_0(4, active, 0L);
            return 5;
        }
        switch(this.curChar) {
            case 65: {
                return this.jjMoveStringLiteralDfa6_0(active, 72057594037927936L);
            }
            case 67: {
                if ((active & 16L) != 0L) {
                    return this.jjStartNfaWithStates_0( 5, 4, 26);
                }
                break;
            }
            case 68: {
                // "HELPID" and "REPEND" both end with 'D' at index 5, but one starts with 'H' and
                // the other with 'R', so only one bit can be set.
                if ((active & 8L) != 0L) {
                    return this.jjStartNfaWithStates_0( 5, 3, 26);
                } else if ((active & 64L) != 0L) {
                    return this.jjStartNfaWithStates_0( 5, 6, 26);
                }
                break;
            }
            case 71: {
                return this.jjMoveStringLiteralDfa6_0(active, 32L);
            }
            case 72: {
                return this.jjMoveStringLiteralDfa6_0(active, 36028797018963968L);
            }
            case 73: {
                return this.jjMoveStringLiteralDfa6_0(active, 17592186044416L);
            }
            case 78: {
                return this.jjMoveStringLiteralDfa6_0(active, 747597538143502336L);
            }
            case 79: {
                return this.jjMoveStringLiteralDfa6_0(active, 2305878193585782784L);
            }
            case 81: {
                if ((active & 1099511627776L) != 0L) {
                    return this.jjStartNfaWithStates_0( 5, 40, 26);
                }
                break;
            }
            case 82: {
                return this.jjMoveStringLiteralDfa6_0(active, 1159676904048951296L);
            }
            case 97: {
                return this.jjMoveStringLiteralDfa6_0(active, 1073741824L);
            }
            case 101: {
                // "double" ends here. Otherwise only "typedef" continues with 'e' at index 5, so
                // the other bits passed on are 0.
                if ((active & 33554432L) != 0L) {
                    return this.jjStartNfaWithStates_0( 5, 25, 26);
                }
                return this.jjMoveStringLiteralDfa6_0(active, 4194304L);
            }
            case 102: {
                return this.jjMoveStringLiteralDfa6_0(active, 128L);
            }
            case 103: {
                if ((active & 4294967296L) != 0L) {
                    return this.jjStartNfaWithStates_0( 5, 32, 26);
                }
                break;
            }
            case 105: {
                return this.jjMoveStringLiteralDfa6_0(active, 4611699212566921216L);
            }
            case 110: {
                return this.jjMoveStringLiteralDfa6_0( active, 2224793583616L);
            }
            case 113: {
                return this.jjMoveStringLiteralDfa6_0( active, 288230376151711744L);
            }
            case 116: {
                if ((active & 549755813888L) != 0L) {
                    return this.jjStartNfaWithStates_0( 5, 39, 26);
                }
                break;
            }
            default: {
                break;
            }
        }
        return this.jjStartNfa_0(4, active, 0L);
    }

    /**
     * Seventh-character level. "typedef" and "boolean" complete here.
     */
    private final int jjMoveStringLiteralDfa6_0(final long old0, final long active0) {
        long active;
        if ((active = active0 & old0) == 0L) {
            return this.jjStartNfa_0(4, old0, 0L);
        }
        try {
            this.curChar = this.input_stream.readChar();
        } catch(final IOException e) {
            jjStopStringLiteralDfa_0(5, active, 0L);
            return 6;
        }
        switch(this.curChar) {
            case 69: {
                return this.jjMoveStringLiteralDfa7_0(active, 1159694496233947136L);
            }
            case 73: {
                return this.jjMoveStringLiteralDfa7_0(active, 36028797018964000L);
            }
            case 76: {
                return this.jjMoveStringLiteralDfa7_0(active, 2305843009213693952L);
            }
            case 78: {
                return this.jjMoveStringLiteralDfa7_0( active, 35184372088832L);
            }
            case 79: {
                return this.jjMoveStringLiteralDfa7_0(active, 747597538143502336L);
            }
            case 80: {
                return this.jjMoveStringLiteralDfa7_0(active, 72057594037927936L);
            }
            case 84: {
                return this.jjMoveStringLiteralDfa7_0( active, 1048576L);
            }
            case 97: {
                return this.jjMoveStringLiteralDfa7_0( active, 128L);
            }
            case 99: {
                return this.jjMoveStringLiteralDfa7_0(active, 17179869184L);
            }
            case 101: {
                return this.jjMoveStringLiteralDfa7_0(active, 2207613190144L);
            }
            case 102: {
                if ((active & 4194304L) != 0L) {
                    return this.jjStartNfaWithStates_0( 6, 22, 26);
                }
                break;
            }
            case 110: {
                if ((active & 1073741824L) != 0L) {
                    return this.jjStartNfaWithStates_0( 6, 30, 26);
                }
                return this.jjMoveStringLiteralDfa7_0(active, 4611699212566921216L);
            }
            case 116: {
                return this.jjMoveStringLiteralDfa7_0( active, 524288L);
            }
            case 117: {
                return this.jjMoveStringLiteralDfa7_0( active, 288230376151711744L);
            }
            default: {
                break;
            }
        }
        return this.jjStartNfa_0(5, active, 0L);
    }

    private final int jjMoveStringLiteralDfa7_0(final long old0, final long active0) {
        long active;
        if ((active = active0 & old0) == 0L) {
            return this.jjStartNfa_0(5, old0, 0L);
        }
        try {
            this.curChar = this.input_stream.readChar();
        } catch(final IOException e) {
            jjStopStringLiteralDfa_0(6, active, 0L);
            return 7;
        }
        switch(this.curChar) {
            case 42: {
                return this.jjMoveStringLiteralDfa8_0(active, 4611686018427387904L);
            }
            case 68: {
                return this.jjMoveStringLiteralDfa8_0(active, 36028797018963968L);
            }
            case 69: {
                return this.jjMoveStringLiteralDfa8_0(active, 2305843009213693952L);
            }
            case 71: {
                return this.jjMoveStringLiteralDfa8_0(active, 9007199254740992L);
            }
            case 73: {
                return this.jjMoveStringLiteralDfa8_0(active, 35184372088832L);
            }
            case 76: {
                return this.jjMoveStringLiteralDfa8_0( active, 18014398509481984L);
            }
            case 78: {
                // "REPBEGIN" (kind 5) ends with its eighth character 'N'.
                if ((active & 32L) != 0L) {
                    return this.jjStartNfaWithStates_0( 7, 5, 26);
                }
                break;
            }
            case 80: {
                return this.jjMoveStringLiteralDfa8_0(active, 1229482698272145408L);
            }
            case 82: {
                return this.jjMoveStringLiteralDfa8_0(active, 144132780261900288L);
            }
            case 84: {
                return this.jjMoveStringLiteralDfa8_0( active, 2251799813685248L);
            }
            case 89: {
                // "PROPERTY" (kind 20) ends with 'Y' as its eighth character.
                if ((active & 1048576L) != 0L) {
                    return this.jjStartNfaWithStates_0( 7, 20, 26);
                }
                break;
            }
            case 95: {
                return this.jjMoveStringLiteralDfa8_0( active, 576460752303423488L);
            }
            case 99: {
                return this.jjMoveStringLiteralDfa8_0( active, 128L);
            }
            case 100: {
                if ((active & 8589934592L) != 0L) {
                    return this.jjStartNfaWithStates_0( 7, 33, 26);
                }
                break;
            }
            case 101: {
                if ((active & 17179869184L) != 0L) {
                    return this.jjStartNfaWithStates_0( 7, 34, 26);
                }
                return this.jjMoveStringLiteralDfa8_0(active, 524288L);
            }
            case 103: {
                // "incoming" and "outgoing" both end in 'g' at index 7. Their first letters
                // differ, so only one can be alive.
                if ((active & 4398046511104L) != 0L) {
                    return this.jjStartNfaWithStates_0( 7, 42, 26);
                }
                if ((active & 8796093022208L) != 0L) {
                    return this.jjStartNfaWithStates_0( 7, 43, 26);
                }
                break;
            }
            case 105: {
                return this.jjMoveStringLiteralDfa8_0(active, 288230376151711744L);
            }
            case 110: {
                return this.jjMoveStringLiteralDfa8_0( active, 2199023255552L);
            }
            default: {
                break;
            }
        }
        return this.jjStartNfa_0(6, active, 0L);
    }

    /**
     * Ninth-character level. "interface", "component", "MODIFIERS" and "VERSIONID" end here, and
     * kind 62 can close with '/'.
     */
    private final int jjMoveStringLiteralDfa8_0(final long old0, final long active0) {
        long active;
        if ((active = active0 & old0) == 0L) {
            return this.jjStartNfa_0(6, old0, 0L);
        }
        try {
            this.curChar = this.input_stream.readChar();
        } catch(final IOException e) {
            jjStopStringLiteralDfa_0(7, active, 0L);
            return 8;
        }
        switch(this.curChar) {
            case 42: {
                return this.jjMoveStringLiteralDfa9_0(active, 2310346608841064448L);
            }
            case 47: {
                if ((active & 4611686018427387904L) != 0L) {
                    return this.jjStopAtPos(8, 62);
                }
                break;
            }
            case 68: {
                // "VERSIONID" (kind 45) ends on 'D'. Otherwise a 'D' at this depth continues only
                // kind 55 (36028797018963968 is bit 55).
                if ((active & 35184372088832L) != 0L) {
                    return this.jjStartNfaWithStates_0( 8, 45, 26);
                }
                return this.jjMoveStringLiteralDfa9_0(active, 36028797018963968L);
            }
            case 69: {
                return this.jjMoveStringLiteralDfa9_0(active, 153122387330596864L);
            }
            case 73: {
                return this.jjMoveStringLiteralDfa9_0(active, 18014398509481984L);
            }
            case 79: {
                return this.jjMoveStringLiteralDfa9_0(active, 1224979098644774912L);
            }
            case 83: {
                if ((active & 17592186044416L) != 0L) {
                    return this.jjStartNfaWithStates_0( 8, 44, 26);
                }
                break;
            }
            case 86: {
                return this.jjMoveStringLiteralDfa9_0(active, 578712552117108736L);
            }
            case 99: {
                return this.jjMoveStringLiteralDfa9_0(active, 288230376151711744L);
            }
            case 101: {
                // Trace of "interface": 'i' opens {7, 14, 16, 42}, "in" records kind 14, 't'
                // leaves {7}, and each later level keeps bit 7 until this 'e' records kind 7 at
                // position 8. State 26 can still extend it.
                if ((active & 128L) != 0L) {
                    return this.jjStartNfaWithStates_0( 8, 7, 26);
                }
                break;
            }
            case 114: {
                return this.jjMoveStringLiteralDfa9_0( active, 524288L);
            }
            case 116: {
                if ((active & 2199023255552L) != 0L) {
                    return this.jjStartNfaWithStates_0( 8, 41, 26);
                }
                break;
            }
            default: {
                break;
            }
        }
        return this.jjStartNfa_0(7, active, 0L);
    }

    private final int jjMoveStringLiteralDfa9_0(final long old0, final long active0) {
        long active;
        if ((active = active0 & old0) == 0L) {
            return this.jjStartNfa_0(7, old0, 0L);
        }
        try {
            this.curChar = this.input_stream.readChar();
        } catch(final IOException e) {
            jjStopStringLiteralDfa_0(8, active, 0L);
            return 9;
        }
        switch(this.curChar) {
            case 42: {
                return this.jjMoveStringLiteralDfa10_0(active, 1152921504606846976L);
            }
            case 47: {
                if ((active & 4503599627370496L) != 0L) {
                    return this.jjStopAtPos(9, 52);
                } else if ((active & 2305843009213693952L) != 0L) {
                    return this.jjStopAtPos(9, 61);
                }
                break;
            }
            case 65: {
                return this.jjMoveStringLiteralDfa10_0(active, 578712552117108736L);
            }
            case 66: {
                return this.jjMoveStringLiteralDfa10_0(active, 72057594037927936L);
            }
            case 67: {
                return this.jjMoveStringLiteralDfa10_0(active, 18014398509481984L);
            }
            case 69: {
                return this.jjMoveStringLiteralDfa10_0(active, 36028797018963968L);
            }
            case 78: {
                return this.jjMoveStringLiteralDfa10_0(active, 9007199254740992L);
            }
            case 80: {
                return this.jjMoveStringLiteralDfa10_0(active, 144115188075855872L);
            }
            case 102: {
                return this.jjMoveStringLiteralDfa10_0( active, 524288L);
            }
            case 107: {
                return this.jjMoveStringLiteralDfa10_0(active, 288230376151711744L);
            }
            default: {
                break;
            }
        }
        return this.jjStartNfa_0(8, active, 0L);
    }

    private final int jjMoveStringLiteralDfa10_0(final long old0, final long active0) {
        long active;
        if ((active = active0 & old0) == 0L) {
            return this.jjStartNfa_0(8, old0, 0L);
        }
        try {
            this.curChar = this.input_stream.readChar();
        } catch(final IOException e) {
            jjStopStringLiteralDfa_0(9, active, 0L);
            return 10;
        }
        switch(this.curChar) {
            case 42: {
                return this.jjMoveStringLiteralDfa11_0(active, 459367161991790592L);
            }
            case 47: {
                // Kind 60, the only kind whose tenth character is '*', closes on this '/' after
                // eleven characters.
                if ((active & 1152921504606846976L) != 0L) {
                    return this.jjStopAtPos(10, 60);
                }
                break;
            }
            case 74: {
                return this.jjMoveStringLiteralDfa11_0(active, 72057594037927936L);
            }
            case 76: {
                return this.jjMoveStringLiteralDfa11_0( active, 2251799813685248L);
            }
            case 78: {
                return this.jjMoveStringLiteralDfa11_0( active, 36028797018963968L);
            }
            case 82: {
                return this.jjMoveStringLiteralDfa11_0(active, 576460752303423488L);
            }
            case 97: {
                return this.jjMoveStringLiteralDfa11_0( active, 524288L);
            }
            default: {
                break;
            }
        }
        return this.jjStartNfa_0(9, active, 0L);
    }

    /**
     * Twelfth-character level. The four kinds tested on '/' below all have twelve characters.
     */
    private final int jjMoveStringLiteralDfa11_0(final long old0, final long active0) {
        long active;
        if ((active = active0 & old0) == 0L) {
            return this.jjStartNfa_0(9, old0, 0L);
        }
        try {
            this.curChar = this.input_stream.readChar();
        } catch(final IOException e) {
            jjStopStringLiteralDfa_0(10, active, 0L);
            return 11;
        }
        switch(this.curChar) {
            case 42: {
                return this.jjMoveStringLiteralDfa12_0(active, 614741349136072704L);
            }
            case 47: {
                if ((active & 9007199254740992L) != 0L) {
                    return this.jjStopAtPos(11, 53);
                } else if ((active & 18014398509481984L) != 0L) {
                    return this.jjStopAtPos(11, 54);
                } else if ((active & 144115188075855872L) != 0L) {
                    return this.jjStopAtPos(11, 57);
                } else if ((active & 288230376151711744L) != 0L) {
                    return this.jjStopAtPos(11, 58);
                }
                break;
            }
            case 69: {
                return this.jjMoveStringLiteralDfa12_0(active, 72057594037927936L);
            }
            case 99: {
                return this.jjMoveStringLiteralDfa12_0( active, 524288L);
            }
            default: {
                break;
            }
        }
        return this.jjStartNfa_0(10, active, 0L);
    }

    private final int jjMoveStringLiteralDfa12_0(final long old0, final long active0) {
        long active;
        if ((active = active0 & old0) == 0L) {
            return this.jjStartNfa_0(10, old0, 0L);
        }
        try {
            this.curChar = this.input_stream.readChar();
        } catch(final IOException e) {
            jjStopStringLiteralDfa_0(11, active, 0L);
            return 12;
        }
        switch(this.curChar) {
            case 47: {
                if ((active & 2251799813685248L) != 0L) {
                    return this.jjStopAtPos(12, 51);
                } else if ((active & 36028797018963968L) != 0L) {
                    return this.jjStopAtPos(12, 55);
                } else if ((active & 576460752303423488L) != 0L) {
                    return this.jjStopAtPos(12, 59);
                }
                break;
            }
            case 67: {
                return this.jjMoveStringLiteralDfa13_0(active, 72057594037927936L);
            }
            case 101: {
                // "dispinterface" (kind 19) completes at position 12 and may still grow in state
                // 26.
                if ((active & 524288L) != 0L) {
                    return this.jjStartNfaWithStates_0( 12, 19, 26);
                }
                break;
            }
            default: {
                break;
            }
        }
        return this.jjStartNfa_0(11, active, 0L);
    }

    private final int jjMoveStringLiteralDfa13_0(final long old0, final long active0) {
        long active;
        if ((active = active0 & old0) == 0L) {
            return this.jjStartNfa_0(11, old0, 0L);
        }
        try {
            this.curChar = this.input_stream.readChar();
        } catch(final IOException e) {
            jjStopStringLiteralDfa_0(12, active, 0L);
            return 13;
        }
        switch(this.curChar) {
            case 84: {
                return this.jjMoveStringLiteralDfa14_0(active, 72057594037927936L);
            }
            default: {
                break;
            }
        }
        return this.jjStartNfa_0(12, active, 0L);
    }

    private final int jjMoveStringLiteralDfa14_0(final long old0, final long active0) {
        long active;
        if ((active = active0 & old0) == 0L) {
            return this.jjStartNfa_0(12, old0, 0L);
        }
        try {
            this.curChar = this.input_stream.readChar();
        } catch(final IOException e) {
            jjStopStringLiteralDfa_0(13, active, 0L);
            return 14;
        }
        switch(this.curChar) {
            case 42: {
                return this.jjMoveStringLiteralDfa15_0(active, 72057594037927936L);
            }
            default: {
                break;
            }
        }
        return this.jjStartNfa_0(13, active, 0L);
    }

    private final int jjMoveStringLiteralDfa15_0(final long old0, final long active0) {
        long active;
        if ((active = active0 & old0) == 0L) {
            return this.jjStartNfa_0(13, old0, 0L);
        }
        try {
            this.curChar = this.input_stream.readChar();
        } catch(final IOException e) {
            jjStopStringLiteralDfa_0(14, active, 0L);
            return 15;
        }
        switch(this.curChar) {
            case 47: {
                if ((active & 72057594037927936L) != 0L) {
                    // The sixteenth character closes kind 56 at position 15.
                    return this.jjStopAtPos(15, 56);
                }
                break;
            }
            default: {
                break;
            }
        }
        return this.jjStartNfa_0( 14, active, 0L);
    }

    /**
     * Adds a state to the list being built for the next character at most once per round.
     * jjrounds[state] holds the round in which it was last added.
     */
    private final void jjCheckNAdd(final int state) {
        if (this.jjrounds[state] != this.jjround) {
            this.jjstateSet[this.jjnewStateCnt++] = state;
            this.jjrounds[state] = this.jjround;
        }
    }

    /**
     * Copies the inclusive range jjnextStates[start..end] into the next-state list without the
     * once-per-round check. A state can therefore appear twice in one round and is then simply
     * processed twice.
     */
    private final void jjAddStates(int start, final int end) {
        do {
            jjstateSet[jjnewStateCnt++] = jjnextStates[start];
        } while (start++ != end);
    }

    /**
     * Shorthand for the common case of two follow-up states, each passing through the duplicate
     * check.
     */
    private final void jjCheckNAddTwoStates(final int state1, final int state2) {
        this.jjCheckNAdd(state1);
        this.jjCheckNAdd(state2);
    }

    /**
     * Adds the inclusive range jjnextStates[start..end] through the duplicate check. For example,
     * (6, 11) adds states 52, 53, 55, 6, 56 and 57.
     */
    private final void jjCheckNAddStates(int start, final int end) {
        do {
            this.jjCheckNAdd(jjnextStates[start]);
        } while (start++ != end);
    }

    /**
     * Adds the two states stored at jjnextStates[start] and jjnextStates[start + 1], each through
     * the duplicate check.
     */
    private final void jjCheckNAddStates(final int start) {
        this.jjCheckNAdd(IDLDSParserTokenManager.jjnextStates[start]);
        this.jjCheckNAdd(IDLDSParserTokenManager.jjnextStates[start + 1]);
    }

    /**
     * Acceptance bits for character codes 128 and up, indexed by (code & 255) >> 6. Words 2 and 3
     * are all ones, so codes 128..255 pass and words 0 and 1 accept nothing.
     */
    static final long[] jjbitVec0 = {0L, 0L, -1L, -1L};

    // Runs the NFA from startState and returns the position after the longest match found.
    private final int jjMoveNfa_0(final int startState, int curPos) {
        // jjstateSet is split into two halves of 127 entries. States for the current character are
        // read downward from i to startsAt, and states for the next character are written from
        // jjnewStateCnt in the other half, then the halves swap.
        int startsAt = 0;
        // The first round reads index 0 (only startState) and writes the next states starting at
        // index 127, the second half.
        this.jjnewStateCnt = 127;
        int i = 1;
        this.jjstateSet[0] = startState;
        // Integer.MAX_VALUE means no kind has matched at this character. Each test "kind > k"
        // keeps the smallest kind among the states that accept here, so a lower kind number wins
        // ties at equal length.
        int kind = Integer.MAX_VALUE;
        while (true) {
            // A new round number means every state may be added once again by jjCheckNAdd for the
            // next character.
            this.jjround = (this.jjround + 1);
            if (this.jjround == Integer.MAX_VALUE) {
                // Before the counter could wrap, every mark is reset below the new round value so
                // that no state looks already added.
                ReInitRounds();
            }
            // Codes 0..63 fit a single long, so each state tests curChar directly against a 64-bit
            // mask. The next branch handles 64..127 and the last one everything above.
            if ((this.curChar < 64)) {
                // For curChar 47, l has only bit 47 set, so (mask & l) != 0 asks whether character
                // code 47 is in the class the mask describes.
                long l = 1L << this.curChar;
                do {
                    // Pops the current states one by one. States reached for the next character
                    // are pushed into the other half and do not mix into this loop.
                    switch (this.jjstateSet[--i]) {
                        case 0 -> {
                            // A digit from the start state opens three number paths at once
                            // (jjnextStates 6..11): digits then '.', digits then a fraction, and
                            // digits then an exponent. The independent ifs below can also start
                            // kind 69 on a nonzero digit and kind 68 on '0' with the same
                            // character.
                            if ((287948901175001088L & l) != 0L) {
                                jjCheckNAddStates(6, 11);
                            } else if ((this.curChar == 35)) {
                                if ((kind > 77)) {
                                    kind = 77;
                                }
                                jjCheckNAddStates(12, 15);
                            } else if ((this.curChar == 34)) {
                                jjCheckNAddStates(16, 19);
                            } else if ((this.curChar == 47)) {
                                jjAddStates(20, 22);
                            } else if ((this.curChar == 39)) {
                                jjAddStates(23, 24);
                            } else if ((this.curChar == 46)) {
                                jjCheckNAdd(7);
                            }
                            if ((287667426198290432L & l) != 0L) {
                                if ((kind > 69)) {
                                    kind = 69;
                                }
                                jjCheckNAddTwoStates(4, 5);
                            } else if ((this.curChar == 48)) {
                                jjAddStates(25, 26);
                            }
                            if ((this.curChar == 48)) {
                                if (kind > 68) {
                                    kind = 68;
                                }
                                jjCheckNAddTwoStates(1, 2);
                            }
                        }
                        case 1 -> {
                            // 71776119061217280 is bits 48..55, the codes of the digits '0'..'7'.
                            // Any other character ends the kind-68 run, and the suffix letters are
                            // checked by state 2 in the 64..127 branch.
                            if ((71776119061217280L & l) == 0L) {
                                break;
                            }
                            if (kind > 68) {
                                kind = 68;
                            }
                            jjCheckNAddTwoStates(1, 2);
                        }
                        case 3 -> {
                            if ((287667426198290432L & l) == 0L) {
                                break;
                            }
                            if (kind > 69) {
                                kind = 69;
                            }
                            jjCheckNAddTwoStates(4, 5);
                        }
                        case 4 -> {
                            if ((287948901175001088L & l) == 0L) {
                                break;
                            }
                            if (kind > 69) {
                                kind = 69;
                            }
                            jjCheckNAddTwoStates(4, 5);
                        }
                        case 6 -> {
                            if ((this.curChar == 46)) {
                                jjCheckNAdd(7);
                            }
                        }
                        case 7 -> {
                            if ((287948901175001088L & l) == 0L) {
                                break;
                            }
                            if (kind > 71) {
                                kind = 71;
                            }
                            jjCheckNAddStates(30, 32);
                        }
                        case 9 -> {
                            if ((0x280000000000L & l) != 0L) {
                                jjCheckNAdd(10);
                            }
                        }
                        case 10 -> {
                            if ((287948901175001088L & l) == 0L) {
                                break;
                            }
                            if (kind > 71) {
                                kind = 71;
                            }
                            jjCheckNAddTwoStates(10, 11);
                        }
                        case 12 -> {
                            if ((this.curChar == 39)) {
                                jjAddStates(23, 24);
                            }
                        }
                        case 13 -> {
                            if ((~0x8000002400L & l) != 0L) {
                                jjCheckNAdd( 14);
                            }
                        }
                        case 14 -> {
                            // A quoted single character is accepted only when the closing quote
                            // follows right after one plain character or a complete escape, which
                            // gives kind 73.
                            if ((this.curChar == 39) && (kind > 73)) {
                                kind = 73;
                            }
                        }
                        case 16 -> {
                            if ((0x8000008400000000L & l) != 0L) {
                                jjCheckNAdd(14);
                            }
                        }
                        case 17 -> {
                            if ((this.curChar == 48)) {
                                jjCheckNAddTwoStates( 18, 14);
                            }
                        }
                        case 18 -> {
                            if ((71776119061217280L & l) != 0L) {
                                jjCheckNAddTwoStates(18, 14);
                            }
                        }
                        case 19 -> {
                            if ((287667426198290432L & l) != 0L) {
                                jjCheckNAddTwoStates(20, 14);
                            }
                        }
                        case 20 -> {
                            if ((287948901175001088L & l) != 0L) {
                                jjCheckNAddTwoStates(20, 14);
                            }
                        }
                        case 21 -> {
                            if ((this.curChar == 48)) {
                                jjAddStates(33, 34);
                            }
                        }
                        case 23 -> {
                            if ((287948901175001088L & l) != 0L) {
                                jjCheckNAddTwoStates(23, 14);
                            }
                        }
                        // State 26 continues a kind-78 run. Digits are allowed after the first
                        // character, and letters and other codes 64..127 are handled by the shared
                        // 0/26 case in the next branch.
                        case 26 -> {
                            if ((287948901175001088L & l) == 0L) {
                                break;
                            }
                            if (kind > 78) {
                                kind = 78;
                            }
                            // This writes straight into the next-state list, skipping jjCheckNAdd.
                            // State 26 reaches only itself here, so it is added at most once per
                            // character.
                            this.jjstateSet[jjnewStateCnt++] = 26;
                        }
                        case 27 -> {
                            if ((this.curChar == 48)) {
                                jjAddStates(25, 26);
                            }
                        }
                        // State 28 is entered after a leading '0' already recorded as kind 1. A
                        // '.' makes "0." kind 71 at once, and an octal digit turns "07" into kind
                        // 68 because jjmatchedPos moves to the later position. Other digits keep
                        // the fraction and exponent paths alive.
                        case 28 -> {
                            if ((287948901175001088L & l) != 0L) {
                                jjCheckNAddTwoStates(56, 57);
                            } else if ((this.curChar == 46)) {
                                jjCheckNAdd(7);
                            }
                            if ((287948901175001088L & l) != 0L) {
                                jjCheckNAddTwoStates(55, 6);
                            } else if ((this.curChar == 46)) {
                                if ((kind > 71)) {
                                    kind = 71;
                                }
                                jjCheckNAddStates(27, 29);
                            }
                            if ((287948901175001088L & l) != 0L) {
                                jjCheckNAddTwoStates(52, 53);
                            }
                            if ((71776119061217280L & l) != 0L) {
                                if (kind > 68) {
                                    kind = 68;
                                }
                                jjCheckNAddTwoStates(1, 2);
                            }
                        }
                        case 29 -> {
                            if ((287948901175001088L & l) == 0L) {
                                break;
                            }
                            // Kind 70 needs at least one hex digit after "0x" or "0X". States 29
                            // and 30 then allow more digits and one trailing suffix letter.
                            if (kind > 70) {
                                kind = 70;
                            }
                            jjAddStates(35, 36);
                        }
                        case 32 -> {
                            if ((this.curChar == 47)) {
                                jjAddStates(20, 22);
                            }
                        }
                        // State 33 follows a lone '/'. A second '/' starts a line comment through
                        // states 34, 35 and 37. A '*' starts a block comment through both 46/47
                        // and 38, and 38 alone can later lead to kind 64.
                        case 33 -> {
                            if ((this.curChar == 42)) {
                                jjCheckNAddTwoStates(46,47);
                            } else if ((this.curChar == 47)) {
                                jjCheckNAddStates(3,5);
                            }
                            if ((this.curChar == 42)) {
                                this.jjstateSet[this.jjnewStateCnt++] = 38;
                            }
                        }
                        case 34 -> {
                            if (((-9217L & l) != 0L)) {
                                jjCheckNAddStates(3, 5);
                            }
                        }
                        // 9216 is bits 10 and 13, line feed and carriage return, so kind 63 ends
                        // with its line break included.
                        case 35 -> {
                            if (((9216L & l) != 0L) && (kind > 63)) {
                                kind = 63;
                            }
                        }
                        case 36 -> {
                            if ((this.curChar == 10) && (kind > 63)) {
                                kind = 63;
                            }
                        }
                        // After a carriage return, state 36 also accepts a following line feed.
                        // "CR LF" then ends kind 63 one position later and the longer match wins.
                        case 37 -> {
                            if ((this.curChar == 13)) {
                                this.jjstateSet[this.jjnewStateCnt++] = 36;
                            }
                        }
                        case 38 -> {
                            if (((~0x40000000000L & l) != 0L)) {
                                jjCheckNAddTwoStates(46,47);
                            } else if ((this.curChar == 42)) {
                                jjCheckNAddStates(0, 2);
                            }
                            if ((this.curChar == 42)) {
                                jjCheckNAddTwoStates(39,40);
                            }
                        }
                        case 39 -> {
                            if (((~0x40000000000L & l) != 0L)) {
                                jjCheckNAddTwoStates(39,40);
                            }
                        }
                        // Inside the 39..43 path, a '*' can be the start of the close.
                        // jjnextStates 37..39 add states 40, 41 and 43.
                        case 40 -> {
                            if ((this.curChar == 42)) {
                                jjCheckNAddStates(37, 39);
                            }
                        }
                        case 41 -> {
                            if (((~0x840000000000L & l) != 0L)) {
                                jjCheckNAddTwoStates(42,40);
                            }
                        }
                        case 42 -> {
                            if (((~0x40000000000L & l) != 0L)) {
                                jjCheckNAddTwoStates(42,40);
                            }
                        }
                        case 43 -> {
                            // State 43 ends kind 64 on '/'. Kind 65 ends on the same character
                            // through states 48 and 50, and the lower number, 64, wins.
                            if ((this.curChar == 47) && (kind > 64)) {
                                kind = 64;
                            }
                        }
                        case 44 -> {
                            if ((this.curChar == 42)) {
                                this.jjstateSet[this.jjnewStateCnt++] = 38;
                            }
                        }
                        case 45 -> {
                            if ((this.curChar == 42)) {
                                jjCheckNAddTwoStates(46,47);
                            }
                        }
                        case 46 -> {
                            if (((~0x40000000000L & l) != 0L)) {
                                jjCheckNAddTwoStates(46,47);
                            }
                        }
                        case 47 -> {
                            if ((this.curChar == 42)) {
                                jjCheckNAddStates(0, 2);
                            }
                        }
                        // State 48 follows a '*' inside a block comment. 0x840000000000 is bits 42
                        // and 47 ('*' and '/'), so other characters return to the body, '/' ends
                        // kind 65, and another '*' stays ready to close.
                        case 48 -> {
                            if (((~0x840000000000L & l) != 0L)) {
                                jjCheckNAddTwoStates(49,47);
                            } else if ((this.curChar == 47)) {
                                if ((kind > 65)) {
                                    kind = 65;
                                }
                            } else if ((this.curChar == 42)) {
                                jjCheckNAddStates(0, 2);
                            }
                        }
                        case 49 -> {
                            if (((~0x40000000000L & l) != 0L)) {
                                jjCheckNAddTwoStates(49,47);
                            }
                        }
                        case 50 -> {
                            if ((this.curChar == 47) && (kind > 65)) {
                                kind = 65;
                            }
                        }
                        case 51 -> {
                            if ((287948901175001088L & l) != 0L) {
                                jjCheckNAddStates(6,11);
                            }
                        }
                        case 52 -> {
                            if ((287948901175001088L & l) != 0L) {
                                jjCheckNAddTwoStates(52,53);
                            }
                        }
                        case 53 -> {
                            if ((this.curChar != 46)) {
                                break;
                            }
                            if ((kind > 71)) {
                                kind = 71;
                            }
                            jjCheckNAddStates(27,29);
                        }
                        case 54 -> {
                            if ((287948901175001088L & l) == 0L) {
                                break;
                            }
                            if (kind > 71) {
                                kind = 71;
                            }
                            jjCheckNAddStates(27, 29);
                        }
                        case 55 -> {
                            if ((287948901175001088L & l) != 0L) {
                                jjCheckNAddTwoStates(55,6);
                            }
                        }
                        case 56 -> {
                            if ((287948901175001088L & l) != 0L) {
                                jjCheckNAddTwoStates(56,57);
                            }
                        }
                        case 58 -> {
                            if ((0x280000000000L & l) != 0L) {
                                jjCheckNAdd(59);
                            }
                        }
                        case 59 -> {
                            if ((287948901175001088L & l) == 0L) {
                                break;
                            }
                            if (kind > 72) {
                                kind = 72;
                            }
                            jjCheckNAddTwoStates(59,60);
                        }
                        case 61 -> {
                            if ((this.curChar == 34)) {
                                jjCheckNAddStates(16, 19);
                            }
                        }
                        // States 62..98 accept, after "DCE" and this ':', exactly 8, 4, 4 and 16
                        // hexadecimal digits separated by hyphens and then a closing double quote.
                        // Each step writes the single next state directly, since the chain never
                        // branches.
                        case 62 -> {
                            if ((this.curChar == 58)) {
                                this.jjstateSet[this.jjnewStateCnt++] = 63;
                            }
                        }
                        case 63 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 64;
                            }
                        }
                        case 64 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 65;
                            }
                        }
                        case 65 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 66;
                            }
                        }
                        case 66 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 67;
                            }
                        }
                        case 67 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 68;
                            }
                        }
                        case 68 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 69;
                            }
                        }
                        case 69 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 70;
                            }
                        }
                        case 70 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 71;
                            }
                        }
                        case 71 -> {
                            if ((this.curChar == 45)) {
                                this.jjstateSet[this.jjnewStateCnt++] = 72;
                            }
                        }
                        case 72 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 73;
                            }
                        }
                        case 73 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 74;
                            }
                        }
                        case 74 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 75;
                            }
                        }
                        case 75 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 76;
                            }
                        }
                        case 76 -> {
                            if ((this.curChar == 45)) {
                                this.jjstateSet[this.jjnewStateCnt++] = 77;
                            }
                        }
                        case 77 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 78;
                            }
                        }
                        case 78 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 79;
                            }
                        }
                        case 79 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 80;
                            }
                        }
                        case 80 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 81;
                            }
                        }
                        case 81 -> {
                            if ((this.curChar == 45)) {
                                this.jjstateSet[this.jjnewStateCnt++] = 82;
                            }
                        }
                        case 82 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 83;
                            }
                        }
                        case 83 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 84;
                            }
                        }
                        case 84 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 85;
                            }
                        }
                        case 85 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 86;
                            }
                        }
                        case 86 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 87;
                            }
                        }
                        case 87 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 88;
                            }
                        }
                        case 88 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 89;
                            }
                        }
                        case 89 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 90;
                            }
                        }
                        case 90 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 91;
                            }
                        }
                        case 91 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 92;
                            }
                        }
                        case 92 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 93;
                            }
                        }
                        case 93 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 94;
                            }
                        }
                        case 94 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 95;
                            }
                        }
                        case 95 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 96;
                            }
                        }
                        case 96 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 97;
                            }
                        }
                        case 97 -> {
                            if ((287948901175001088L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 98;
                            }
                        }
                        case 98 -> {
                            // Kind 74 is the lower number, so when the quoted text also ends here
                            // as kind 79, the "DCE:" form wins.
                            if ((this.curChar == 34) && (kind > 74)) {
                                kind = 74;
                            }
                        }
                        // 0x400002400 is bits 10, 13 and 34. Quoted text takes any character
                        // except line feed, carriage return and the double quote itself, so kind
                        // 79 cannot span lines.
                        case 102 -> {
                            if (((~0x400002400L & l) != 0L)) {
                                jjCheckNAddStates(40,42);
                            }
                        }
                        case 104 -> {
                            if (((0x8000008400000000L & l) != 0L)) {
                                jjCheckNAddStates(40,42);
                            }
                        }
                        // A closing double quote ends kind 79. State 102 stays active too, so the
                        // longest-match rule settles where the text stops.
                        case 105 -> {
                            if (((this.curChar == 34)) && (kind > 79)) {
                                kind = 79;
                            }
                        }
                        case 106 -> {
                            if (((this.curChar == 48))) {
                                jjCheckNAddStates(43,46);
                            }
                        }
                        case 107 -> {
                            if (((71776119061217280L & l) != 0L)) {
                                jjCheckNAddStates(43,46);
                            }
                        }
                        case 108 -> {
                            if (((287667426198290432L & l) != 0L)) {
                                jjCheckNAddStates(47,50);
                            }
                        }
                        case 109 -> {
                            if (((287948901175001088L & l) != 0L)) {
                                jjCheckNAddStates(47,50);
                            }
                        }
                        case 110 -> {
                            if (((this.curChar == 48))) {
                                jjAddStates(51,52);
                            }
                        }
                        case 112 -> {
                            if (((287948901175001088L & l) != 0L)) {
                                jjCheckNAddStates(53,56);
                            }
                        }
                        case 114 -> {
                            if (((this.curChar == 35))) {
                                if (kind > 77) {
                                    kind = 77;
                                }
                                jjCheckNAddStates(12,15);
                            }
                        }
                        case 115 -> {
                            if (((0x100000200L & l) != 0L)) {
                                jjCheckNAddTwoStates(115,121);
                            }
                        }
                        // Blanks after '#' keep the kind-77 match growing, and state 126 may then
                        // begin the word "line".
                        case 122 -> {
                            if (((0x100000200L & l) == 0L)) {
                                break;
                            }
                            if (kind > 77) {
                                kind = 77;
                            }
                            jjCheckNAddTwoStates(122,126);
                        }
                        case 127 -> {
                            if (((~0x40000000000L & l) != 0L)) {
                                jjCheckNAddTwoStates(46,47);
                            } else if ((this.curChar == 42)) {
                                jjCheckNAddStates(0, 2);
                            }
                        }
                        default -> {}
                    }
                } while ((i != startsAt));
            } else if ((this.curChar < 128)) {
                // Codes 64..127 use bit (code & 63). 'a' (97) maps to bit 33, so the masks in this
                // branch are shifted by 64 compared with the ones above.
                long l = 1L << (this.curChar & 63);
                do {
                    switch (this.jjstateSet[--i]) {
                        // State 0 starts, and state 26 continues, a kind-78 run on any code
                        // 64..127 the mask admits. The shared case label makes a start letter and
                        // a following letter behave the same.
                        case 0, 26 -> {
                            if ((576460745995190270L & l) == 0L) {
                                break;
                            }
                            if (kind > 78) {
                                kind = 78;
                            }
                            jjCheckNAdd(26);
                        }
                        // 0x20100000201000 has bits 12, 21, 44 and 53, that is 'L', 'U', 'l' and
                        // 'u' after the shift by 64. One such letter may end a kind-68 number.
                        case 2 -> {
                            if ((0x20100000201000L & l) != 0L) {
                                if ((kind > 68)) {
                                    kind = 68;
                                }
                            }
                        }
                        case 5 -> {
                            if ((0x20100000201000L & l) != 0L) {
                                if ((kind > 69)) {
                                    kind = 69;
                                }
                            }
                        }
                        case 8 -> {
                            if ((0x2000000020L & l) != 0L) {
                                jjAddStates(59, 60);
                            }
                        }
                        case 11 -> {
                            if ((0x104000001040L & l) != 0L) {
                                if ((kind > 71)) {
                                    kind = 71;
                                }
                            }
                        }
                        case 13 -> {
                            // -268435457 clears only bit 28, code 92 (backslash), so a backslash
                            // cannot be the plain character in a quoted single character and must
                            // go through the escape path in state 15.
                            if ((-268435457L & l) != 0L) {
                                jjCheckNAdd(14);
                            }
                        }
                        case 15 -> {
                            if ((this.curChar == 92)) {
                                // jjnextStates 61..64 are states 16, 17, 19 and 21: a one-letter
                                // escape, an octal escape, a decimal escape and a hex escape, all
                                // of which lead back to state 14.
                                jjAddStates(61,64);
                            }
                        }
                        case 16 -> {
                            if ((0x54404610000000L & l) != 0L) {
                                jjCheckNAdd(14);
                            }
                        }
                        case 22 -> {
                            if ((this.curChar == 120)) {
                                jjCheckNAdd(23);
                            }
                        }
                        case 23 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                jjCheckNAddTwoStates(23, 14);
                            }
                        }
                        case 24 -> {
                            if ((this.curChar == 88)) {
                                jjCheckNAdd(23);
                            }
                        }
                        // After a leading '0', a suffix letter keeps kind 68, 'e' or 'E' starts an
                        // exponent through states 58 and 59, and 'x' or 'X' switches to the hex
                        // digits of state 29.
                        case 28 -> {
                            if ((0x20100000201000L & l) != 0L) {
                                if ((kind > 68)) {
                                    kind = 68;
                                }
                            } else if ((0x2000000020L & l) != 0L) {
                                jjAddStates(57, 58);
                            } else if ((this.curChar == 88)) {
                                jjCheckNAdd(29);
                            } else if ((this.curChar == 120)) {
                                jjCheckNAdd(29);
                            }
                        }
                        case 29 -> {
                            // 0x7e0000007e has bits 1..6 and 33..38, the codes of 'A'..'F' and
                            // 'a'..'f' in this shifted branch. The digits are accepted by the same
                            // state in the code-below-64 branch.
                            if ((0x7e0000007eL & l) == 0L) {
                                break;
                            }
                            if (kind > 70) {
                                kind = 70;
                            }
                            jjCheckNAddTwoStates(29, 30);
                        }
                        case 30 -> {
                            if ((0x20100000201000L & l) != 0L) {
                                if((kind > 70)) {
                                    kind = 70;
                                }
                            }
                        }
                        case 31 -> {
                            if ((this.curChar == 88)) {
                                jjCheckNAdd(29);
                            }
                        }
                        case 34 -> {
                            // Any code 64..127 continues a line comment. No letter can end it.
                            jjAddStates(3, 5);
                        }
                        case 38 -> {
                            jjCheckNAddTwoStates(46,47);
                        }
                        case 39 -> {
                            jjCheckNAddTwoStates(39,40);
                        }
                        case 41, 42 -> {
                            jjCheckNAddTwoStates(42,40);
                        }
                        case 46 -> {
                            jjCheckNAddTwoStates(46,47);
                        }
                        case 127 -> {
                            jjCheckNAddTwoStates(46,47);
                        }
                        case 48, 49 -> {
                            jjCheckNAddTwoStates(49,47);
                        }
                        case 57 -> {
                            if ((0x2000000020L & l) != 0L) {
                                jjAddStates(57, 58);
                            }
                        }
                        case 60 -> {
                            if ((0x104000001040L & l) != 0L) {
                                if ((kind > 72)) {
                                    kind = 72;
                                }
                            }
                        }
                        case 63 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 64;
                            }
                        }
                        case 64 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 65;
                            }
                        }
                        case 65 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 66;
                            }
                        }
                        case 66 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 67;
                            }
                        }
                        case 67 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 68;
                            }
                        }
                        case 68 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 69;
                            }
                        }
                        case 69 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 70;
                            }
                        }
                        case 70 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 71;
                            }
                        }
                        case 72 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 73;
                            }
                        }
                        case 73 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 74;
                            }
                        }
                        case 74 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 75;
                            }
                        }
                        case 75 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 76;
                            }
                        }
                        case 77 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 78;
                            }
                        }
                        case 78 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 79;
                            }
                        }
                        case 79 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 80;
                            }
                        }
                        case 80 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 81;
                            }
                        }
                        case 82 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 83;
                            }
                        }
                        case 83 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 84;
                            }
                        }
                        case 84 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 85;
                            }
                        }
                        case 85 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 86;
                            }
                        }
                        case 86 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 87;
                            }
                        }
                        case 87 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 88;
                            }
                        }
                        case 88 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 89;
                            }
                        }
                        case 89 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 90;
                            }
                        }
                        case 90 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 91;
                            }
                        }
                        case 91 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 92;
                            }
                        }
                        case 92 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 93;
                            }
                        }
                        case 93 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 94;
                            }
                        }
                        case 94 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 95;
                            }
                        }
                        case 95 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 96;
                            }
                        }
                        case 96 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 97;
                            }
                        }
                        case 97 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 98;
                            }
                        }
                        case 99 -> {
                            if ((this.curChar == 69)) {
                                this.jjstateSet[this.jjnewStateCnt++] = 62;
                            }
                        }
                        case 100 -> {
                            if ((this.curChar == 67)) {
                                this.jjstateSet[this.jjnewStateCnt++] = 99;
                            }
                        }
                        // States 101, 100 and 99 accept "DCE" one letter each, right after the
                        // opening double quote, and then hand off to the ':' in state 62.
                        case 101 -> {
                            if ((this.curChar == 68)) {
                                this.jjstateSet[this.jjnewStateCnt++] = 100;
                            }
                        }
                        case 102 -> {
                            if (((-268435457L & l) != 0L)) {
                                jjCheckNAddStates(40,42);
                            }
                        }
                        case 103 -> {
                            if ((this.curChar == 92)) {
                                // Inside quoted text a backslash opens the same four escape forms
                                // as for single characters (jjnextStates 65..68), and they lead
                                // back to the body states 102 to 105.
                                jjAddStates(65,68);
                            }
                        }
                        case 104 -> {
                            if ((0x54404610000000L & l) != 0L) {
                                jjCheckNAddStates(40,42);
                            }
                        }
                        case 111 -> {
                            if ((this.curChar == 120)) {
                                jjCheckNAdd(112);
                            }
                        }
                        case 112 -> {
                            if ((0x7e0000007eL & l) != 0L) {
                                jjCheckNAddStates(53,56);
                            }
                        }
                        case 113 -> {
                            if ((this.curChar == 88)) {
                                jjCheckNAdd(112);
                            }
                        }
                        case 116 -> {
                            if ((this.curChar == 97) && (kind > 76)) {
                                kind = 76;
                            }
                        }
                        case 117 -> {
                            if ((this.curChar == 109)) {
                                this.jjstateSet[this.jjnewStateCnt++] = 116;
                            }
                        }
                        case 118 -> {
                            if ((this.curChar == 103)) {
                                this.jjstateSet[this.jjnewStateCnt++] = 117;
                            }
                        }
                        case 119 -> {
                            if ((this.curChar == 97)) {
                                this.jjstateSet[this.jjnewStateCnt++] = 118;
                            }
                        }
                        case 120 -> {
                            if (((this.curChar == 114))) {
                                this.jjstateSet[this.jjnewStateCnt++] = 119;
                            }
                        }
                        case 121 -> {
                            if (((this.curChar == 112))) {
                                this.jjstateSet[this.jjnewStateCnt++] = 120;
                            }
                        }
                        case 123 -> {
                            // The 'e' ending "line" (states 126, 125, 124, 123) extends the
                            // kind-77 match over the word.
                            if (((this.curChar == 101)) && (kind > 77)) {
                                kind = 77;
                            }
                        }
                        case 124 -> {
                            if (((this.curChar == 110))) {
                                this.jjstateSet[this.jjnewStateCnt++] = 123;
                            }
                        }
                        case 125 -> {
                            if (((this.curChar == 105))) {
                                this.jjstateSet[this.jjnewStateCnt++] = 124;
                            }
                        }
                        case 126 -> {
                            if (((this.curChar == 108))) {
                                this.jjstateSet[this.jjnewStateCnt++] = 125;
                            }
                        }
                        default -> {}
                    }
                } while ((i != startsAt));
            } else {
                // For code 200, i2 = (200 & 255) >> 6 = 3 and the bit is 200 & 63 = 8. Only the
                // low eight bits count, so code 256 lands in word 0, which is zero, and is
                // rejected.
                int i2 = (this.curChar & 255) >> 6;
                long l2 = 1L << (this.curChar & 63);
                do {
                    switch (this.jjstateSet[--i]) {
                        case 13 -> {
                            if ((IDLDSParserTokenManager.jjbitVec0[i2] & l2) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 14;
                            }
                        }
                        case 34 -> {
                            if((IDLDSParserTokenManager.jjbitVec0[i2] & l2) != 0L) {
                                jjAddStates(3, 5);
                            }
                        }
                        case 38 -> {
                            if ((IDLDSParserTokenManager.jjbitVec0[i2] & l2) != 0L) {
                                jjCheckNAddTwoStates(46,47);
                            }
                        }
                        case 39 -> {
                            if ((IDLDSParserTokenManager.jjbitVec0[i2] & l2) != 0L) {
                                jjCheckNAddTwoStates(39,40);
                            }
                        }
                        case 41, 42 -> {
                            if ((IDLDSParserTokenManager.jjbitVec0[i2] & l2) != 0L) {
                                jjCheckNAddTwoStates(42,40);
                            }
                        }
                        case 46 -> {
                            if ((IDLDSParserTokenManager.jjbitVec0[i2] & l2) != 0L) {
                                jjCheckNAddTwoStates(46,47);
                            }
                        }
                        case 127 -> {
                            if ((IDLDSParserTokenManager.jjbitVec0[i2] & l2) != 0L) {
                                jjCheckNAddTwoStates(46,47);
                            }
                        }
                        case 48, 49 -> {
                            if ((IDLDSParserTokenManager.jjbitVec0[i2] & l2) != 0L) {
                                jjCheckNAddTwoStates(49,47);
                            }
                        }
                        case 102 -> {
                            if ((IDLDSParserTokenManager.jjbitVec0[i2] & l2) != 0L) {
                                jjAddStates(40,42);
                            }
                        }
                        default -> {}
                    }
                } while ((i != startsAt));
            }
            // The kinds found at this character replace the previous match, because the match now
            // ends one position later. The local kind is reset so the next round starts without a
            // match.
            if ((kind != Integer.MAX_VALUE)) {
                this.jjmatchedKind = kind;
                this.jjmatchedPos = curPos;
                kind = Integer.MAX_VALUE;
            }
            curPos++;
            // The swap in one expression: i becomes the end of the new list, jjnewStateCnt moves
            // to the half just emptied, and startsAt to the start of the new list (127 - 0 or 127
            // - 127). If nothing was added, i equals startsAt and the scan ends, returning the
            // count of characters read.
            if (((i = this.jjnewStateCnt) == (startsAt = 127 - (this.jjnewStateCnt = startsAt)))) {
                return curPos;
            }
            try {
                // End of input while states are still alive ends the scan too. The match already
                // recorded is kept.
                this.curChar = this.input_stream.readChar();
            } catch(final IOException e) {
                return curPos;
            }
        }
    }

    /**
     * Follow-up state lists, addressed by inclusive index ranges from jjAddStates and
     * jjCheckNAddStates. Index 0..2 is the list 47, 48, 50 and index 12..15 is 115, 121, 122, 126.
     * Changing an entry changes every state that uses that range.
     */
    static final int[] jjnextStates = {47, 48, 50, 34, 35, 37, 52, 53, 55,
        6, 56, 57, 115, 121, 122, 126, 101, 102, 103, 105, 33, 44, 45, 13,
        15, 28, 31, 54, 8, 11, 7, 8, 11, 22, 24, 29, 30, 40, 41, 43, 102,
        103, 105, 102, 103, 107, 105, 102, 103, 109, 105, 111, 113, 102,
        103, 112, 105, 58, 59, 9, 10, 16, 17, 19, 21, 104, 106, 108, 110,
    };
    /**
     * Fixed text for each kind, indexed by kind number. A null entry means the kind has variable
     * text, which jjFillToken copies from the stream, for example the numbers and quoted strings
     * in kinds 68 to 79.
     */
    public static final String[] jjstrLiteralImages = {"", "0", "REPID",
        "HELPID", "VBADOC", "REPBEGIN", "REPEND", "interface", "ID", ":",
        "{", "}", "(", ")", "in", "out", "inout", "DUAL", "ALIAS",
        "dispinterface", "PROPERTY", "enum", "typedef", "void", "float",
        "double", "short", "long", "char", "octet", "boolean", "any",
        "string", "unsigned", "sequence", "<", ">", "[", "]", "struct", "REPREQ",
        "component", "incoming", "outgoing", "MODIFIERS", "VERSIONID", null,
        null, null, null, null, "/*IDLRETVAL*/", "/*IDLREP*/", "/*IDLNOGEN*/",
        "/*IDLNOLIC*/", "/*IDLHIDDEN*/", "/*IDLAPPOBJECT*/", null, null, null,
        null, null, null, null, null, null, ";", ",", null, null, null,
        null, null, null, null, null, null, null, null, null,};
    public static final String[] lexStateNames = {"DEFAULT",};
    /**
     * Bit k (word k >> 6) marks kind k as an ordinary token. Word 0, 0x01F83FFFFFFFFFFF, covers
     * kinds 0..45 and 51..56, and word 1 (63484) covers 66..74 and 76..79.
     */
    static final long[] jjtoToken = {141933757006348287L, 63484L,};
    /**
     * Kinds whose text is not handed to the parser as a token. The entries here overlap
     * jjtoSpecial, and getNextToken checks jjtoSpecial before it drops a match.
     */
    static final long[] jjtoSkip = {-141933757006348288L, 3L,};
    static final long[] jjtoSpecial = {-144115188075855872L, 3L,};
    /**
     * Supplies characters and the begin and end positions of the current token. backup() rewinds
     * it after the NFA has read past the longest match.
     */
    private ASCII_CharStream input_stream;
    /**
     * One round mark per NFA state, 127 in all. jjCheckNAdd compares these marks with jjround to
     * add each state once per character.
     */
    private final int[] jjrounds = new int[127];
    /**
     * Two halves of 127 entries for the current and the next state lists. Their size assumes the
     * next list never holds more than 127 entries in one round.
     */
    private final int[] jjstateSet = new int[2 * 127];
    /**
     * The last character read. Every stage reads it before deciding, and the literal stage leaves
     * the character that broke it here for the NFA.
     */
    protected char curChar;

    /**
     * A new instance starts with jjround 0 and all jjrounds entries 0. The first NFA round uses
     * round 1, so no state looks already added.
     */
    public IDLDSParserTokenManager(final ASCII_CharStream stream) {
        this.input_stream  = stream;
    }

    /**
     * Only lexical state 0 exists, so any other value makes SwitchTo throw before the instance can
     * be used.
     */
    public IDLDSParserTokenManager(final ASCII_CharStream stream, final int lexState) {
        this(stream);
        this.SwitchTo(lexState);
    }

    /**
     * Lets one instance scan a new stream. It resets the state counters and round marks but leaves
     * jjmatchedKind alone, because getNextToken sets it before each match.
     */
    public void ReInit(final ASCII_CharStream stream) {
        this.jjnewStateCnt = 0;
        this.jjmatchedPos = 0;
        this.curLexState = this.defaultLexState;
        this.input_stream = stream;
        this.ReInitRounds();
    }
    private final void ReInitRounds() {
        int i;
        // Starts one above Integer.MIN_VALUE, so the fresh marks set below never equal the current
        // round.
        this.jjround = -2147483647;
        for (i = 127; i-- > 0;) {
            this.jjrounds[i] = Integer.MIN_VALUE;
        }
    }

    public void ReInit(final ASCII_CharStream stream, final int lexState) {
        this.ReInit(stream);
        this.SwitchTo(lexState);
    }

    /**
     * lexStateNames has a single entry, DEFAULT, so only 0 is accepted. Any other value throws
     * TokenMgrError and leaves curLexState as it was.
     */
    public void SwitchTo(final int lexState) {
        if (((lexState >= 1) || (lexState < 0))) {
            throw new TokenMgrError("Error: Ignoring invalid lexical state : " + lexState +
                ". State unchanged.", 2);
        } else {
            this.curLexState = lexState;
        }
    }
    /**
     * Builds the Token for jjmatchedKind. Fixed-text kinds take their text from
     * jjstrLiteralImages, and kinds with a null entry read the text between the stream's begin and
     * end marks. The position fields come from the stream in both cases.
     */
    private final Token jjFillToken() {
        final Token t = Token.newToken(this.jjmatchedKind);
        t.kind = this.jjmatchedKind;
        final String im = IDLDSParserTokenManager.jjstrLiteralImages[this.jjmatchedKind];
        t.image = ( (im == null) ? this.input_stream.GetImage() : im);
        t.beginLine = this.input_stream.getBeginLine();
        t.beginColumn = this.input_stream.getBeginColumn();
        t.endLine = this.input_stream.getEndLine();
        t.endColumn = this.input_stream.getEndColumn();
        return t;
    }

    /**
     * curLexState is only set, to 0, and reported in errors. No code here switches matchers by
     * lexical state.
     */
    int curLexState = 0;
    int defaultLexState = 0;
    /**
     * jjnewStateCnt and jjround belong to jjMoveNfa_0, and jjmatchedPos and jjmatchedKind to the
     * current token. Nested calls overwrite them, so their values are only meaningful inside one
     * getNextToken call.
     */
    int jjnewStateCnt;
    int jjround;
    int jjmatchedPos;
    int jjmatchedKind;

    /**
     * Returns the next token, with any special tokens read before it linked through specialToken.
     * It loops past blanks and special tokens, returns kind 0 at end of input, and throws
     * TokenMgrError for a character that starts no kind.
     */
    public final Token getNextToken() {
        Token specialToken = null;
        int curPos;

        for (;;) {
            try {
                // BeginToken marks the start of a new token. Reaching end of input here produces
                // the kind-0 token, and it keeps any comments that came before it.
                this.curChar = this.input_stream.BeginToken();
            } catch(final IOException e) {
                this.jjmatchedKind = 0;
                final Token matchedToken = this.jjFillToken();
                matchedToken.specialToken = specialToken;
                return matchedToken;
            }

            try {
                // 0x100003600 has bits 9, 10, 13 and 32: tab, line feed, carriage return and
                // space. The curChar <= ' ' test comes first because a shift by a larger code
                // would wrap modulo 64 and could hit a mask bit.
                while (((this.curChar <= ' ') && ((0x100003600L & 1L << this.curChar) != 0L)))
                {
                    this.curChar = this.input_stream.BeginToken();
                }
            } catch(final IOException e1) {
                // End of input inside the blanks restarts the loop, and the next BeginToken call
                // then produces the end-of-input token.
                continue;
            }
            // Integer.MAX_VALUE stays in jjmatchedKind only if neither the literal stage nor the
            // NFA accepted anything, which the test below treats as a lexical error.
            this.jjmatchedKind = Integer.MAX_VALUE;
             this.jjmatchedPos = 0;
            curPos = this.jjMoveStringLiteralDfa0_0();
            if ((this.jjmatchedKind == Integer.MAX_VALUE)) {
                break;
            }
            // curPos counts characters read and jjmatchedPos is the index of the match's last
            // character. For "in " curPos is 3 and jjmatchedPos is 1, so one character is pushed
            // back to begin the next token.
            if (((this.jjmatchedPos + 1) < curPos)) {
                this.input_stream.backup(curPos - this.jjmatchedPos - 1);
            }
            if (((IDLDSParserTokenManager.jjtoToken[this.jjmatchedKind >> 6] &
                1L << (this.jjmatchedKind & 63)) != 0L))
            {
                final Token matchedToken = this.jjFillToken();
                matchedToken.specialToken = specialToken;
                return matchedToken;
            } else if (((IDLDSParserTokenManager.jjtoSpecial[this.jjmatchedKind >> 6] &
                (1L << (this.jjmatchedKind & 63))) != 0L))
            {
                // A special token is linked in both directions: specialToken points back to the
                // previous special token and next points forward. The whole chain then hangs off
                // the specialToken field of the token returned next.
                final Token matchedToken = this.jjFillToken();
                if (specialToken == null) {
                    specialToken = matchedToken;
                } else {
                    matchedToken.specialToken = specialToken;
                    specialToken.next = matchedToken;
                    specialToken = matchedToken;
                }
            }
        }
        // The error is reported at the end of the text read so far, then adjusted below depending
        // on whether input ran out.
        int error_line = this.input_stream.getEndLine();
        int error_column = this.input_stream.getEndColumn();
        String error_after = null;
        boolean EOFSeen = false;
        try {
            // Reads one character ahead only to learn whether input is exhausted, then steps back
            // over it.
            this.input_stream.readChar();
            this.input_stream.backup(1);
        } catch(final IOException e1) {
            EOFSeen = true;
            // With one or no character read there is no preceding text to quote. A line break as
            // the failing character moves the reported position to the start of the next line.
            error_after = (curPos <= 1) ? "" : this.input_stream.GetImage();
            if (this.curChar == '\n' || this.curChar == '\r') {
                error_line++;
                error_column = 0;
            } else {
                error_column++;
            }
        }
        if (!EOFSeen) {
            // Steps back over the failing character itself, so GetImage returns only the text
            // before it.
            this.input_stream.backup(1);
            error_after = (curPos <= 1) ? "" : this.input_stream.GetImage();
        }
        // The error carries the end-of-input flag, the lexical state, the position, the text
        // before the failure and the failing character.
        throw new TokenMgrError(EOFSeen, this.curLexState, error_line, error_column, error_after,
                                    this.curChar, 0);
    }
}
