/*
 * Splits the characters read from an ASCII_CharStream into Token objects, choosing for each token
 * the longest prefix that any of its patterns accepts. getNextToken skips leading whitespace and
 * calls jjMoveStringLiteralDfa0_0. That method and the chain jjMoveStringLiteralDfa1_0 through
 * jjMoveStringLiteralDfa15_0 follow the fixed spellings in jjstrLiteralImages one character per
 * method, with a long bit mask holding the kinds still possible. When no spelling can continue,
 * jjStartNfa_0 or jjStartNfaWithStates_0 hand the current character to jjMoveNfa_0, which runs the
 * remaining patterns as a set of numbered states. All of these share curChar, jjmatchedKind and
 * jjmatchedPos, where the longest match so far is recorded; getNextToken then backs the stream up
 * to that end, builds the token with jjFillToken, chains special kinds onto the next token and
 * throws TokenMgrError when nothing matches.
 */
package com.lanvebex.itfcompiler.frontend.idlds;

/** Token Manager. */
public class IDLDSParserDebugTokenManager implements IDLDSParserDebugConstants, TokenManager
{

    /**
     * Called when the literal matcher stops after position pos, the index of the last character it
     * accepted, with active0 holding the kinds whose spelling was still possible. Bit n of active0
     * stands for kind n. It returns the automaton state from which jjMoveNfa_0 should resume, or
     * -1 when none applies. Where the prefix read so far also counts as kind 78, the kind that
     * state 26 accepts, the match is recorded here so the prefix is not lost. active1 is never
     * tested.
     */
    private final int jjStopStringLiteralDfa_0(int pos, long active0, long active1)
    {
        switch (pos)
        {
        // Example: input ending after 'R' gives active0 0x10000000064, which meets the third mask,
        // so kind 78 is recorded and 26 returned; jjmatchedPos is left at the 0 that getNextToken
        // already set.
        case 0:
            // This is the mask passed for a leading '/', so those candidates resume at state 33,
            // which handles the character after the slash.
            if ((active0 & 0x7ff8000000000000L) != 0L)
                return 33;
            // Bit 1 is the "0" literal; resuming at state 28 lets a number that starts with that
            // digit continue.
            if ((active0 & 0x2L) != 0L)
                return 28;
            if ((active0 & 0x3f87ffffc1fcL) != 0L)
            {
                jjmatchedKind = 78;
                return 26;
            }
            return -1;
        case 1:
            // The first test returns 26 without recording anything, so an exact literal stored
            // earlier stays. Example: "in" then a space leaves active0 0x40000010080 in
            // jjMoveStringLiteralDfa2_0, which meets this mask, so the kind 14 recorded at
            // position 1 survives and state 26 finds nothing in the space.
            if ((active0 & 0x40000014180L) != 0L)
                return 26;
            if ((active0 & 0x7ff8000000000000L) != 0L)
                return 38;
            if ((active0 & 0x3b87fffe807cL) != 0L)
            {
                // Kind 78 is recorded only if nothing was stored at position 1 yet, so a literal
                // already matched at that length keeps its own kind.
                if (jjmatchedPos != 1)
                {
                    jjmatchedKind = 78;
                    jjmatchedPos = 1;
                }
                return 26;
            }
            return -1;
        case 2:
            // From position 2 on, surviving '/' candidates resume at state 127, which moves like
            // the comment body state 46.
            if ((active0 & 0x7ff8000000000000L) != 0L)
                return 127;
            if ((active0 & 0x80080008000L) != 0L)
                return 26;
            if ((active0 & 0x37877fff00fcL) != 0L)
            {
                if (jjmatchedPos != 2)
                {
                    jjmatchedKind = 78;
                    jjmatchedPos = 2;
                }
                return 26;
            }
            return -1;
        case 3:
            if ((active0 & 0x7ff8000000000000L) != 0L)
                return 127;
            // From here on the kind 78 record is unconditional, with no jjmatchedPos guard as in
            // positions 1 and 2.
            if ((active0 & 0x18a20000L) != 0L)
                return 26;
            if ((active0 & 0x3f87675d00fcL) != 0L)
            {
                jjmatchedKind = 78;
                jjmatchedPos = 3;
                return 26;
            }
            return -1;
        case 4:
            if ((active0 & 0x7ff8000000000000L) != 0L)
                return 127;
            if ((active0 & 0x3f87425800f8L) != 0L)
            {
                jjmatchedKind = 78;
                jjmatchedPos = 4;
                return 26;
            }
            if ((active0 & 0x25050004L) != 0L)
                return 26;
            return -1;
        case 5:
            if ((active0 & 0x7ff8000000000000L) != 0L)
                return 127;
            if ((active0 & 0x18102000058L) != 0L)
                return 26;
            if ((active0 & 0x3e06405800a0L) != 0L)
            {
                jjmatchedKind = 78;
                jjmatchedPos = 5;
                return 26;
            }
            return -1;
        case 6:
            if ((active0 & 0x7ff8000000000000L) != 0L)
                return 127;
            if ((active0 & 0x40400000L) != 0L)
                return 26;
            if ((active0 & 0x3e06001800a0L) != 0L)
            {
                jjmatchedKind = 78;
                jjmatchedPos = 6;
                return 26;
            }
            return -1;
        case 7:
            if ((active0 & 0x3ff8000000000000L) != 0L)
                return 127;
            if ((active0 & 0x320000080080L) != 0L)
            {
                jjmatchedKind = 78;
                jjmatchedPos = 7;
                return 26;
            }
            if ((active0 & 0xc0600100020L) != 0L)
                return 26;
            // Bit 62 is the one '/' candidate that takes a '*' at position 7, so it resumes at
            // state 48, where a following '/' ends a comment as kind 65.
            if ((active0 & 0x4000000000000000L) != 0L)
                return 48;
            return -1;
        case 8:
            if ((active0 & 0x1fe8000000000000L) != 0L)
                return 127;
            if ((active0 & 0x320000000080L) != 0L)
                return 26;
            if ((active0 & 0x80000L) != 0L)
            {
                jjmatchedKind = 78;
                jjmatchedPos = 8;
                return 26;
            }
            // Bits 53 and 61 are the '/' candidates that read a '*' at position 8; state 48 picks
            // up right after that '*'.
            if ((active0 & 0x2010000000000000L) != 0L)
                return 48;
            return -1;
        case 9:
            if ((active0 & 0xfe8000000000000L) != 0L)
                return 127;
            if ((active0 & 0x1000000000000000L) != 0L)
                return 48;
            if ((active0 & 0x80000L) != 0L)
            {
                jjmatchedKind = 78;
                jjmatchedPos = 9;
                return 26;
            }
            return -1;
        case 10:
            if ((active0 & 0x988000000000000L) != 0L)
                return 127;
            if ((active0 & 0x660000000000000L) != 0L)
                return 48;
            if ((active0 & 0x80000L) != 0L)
            {
                jjmatchedKind = 78;
                jjmatchedPos = 10;
                return 26;
            }
            return -1;
        case 11:
            if ((active0 & 0x100000000000000L) != 0L)
                return 127;
            if ((active0 & 0x80000L) != 0L)
            {
                jjmatchedKind = 78;
                jjmatchedPos = 11;
                return 26;
            }
            if ((active0 & 0x888000000000000L) != 0L)
                return 48;
            return -1;
        case 12:
            if ((active0 & 0x100000000000000L) != 0L)
                return 127;
            if ((active0 & 0x80000L) != 0L)
                return 26;
            return -1;
        case 13:
            if ((active0 & 0x100000000000000L) != 0L)
                return 127;
            return -1;
        case 14:
            // Only bit 56 survives this deep, the longest spelling in jjstrLiteralImages at
            // sixteen characters.
            if ((active0 & 0x100000000000000L) != 0L)
                return 48;
            return -1;
        default:
            return -1;
        }
    }

    /**
     * Turns the surviving literal set into a starting state and lets jjMoveNfa_0 reprocess
     * curChar, the first character the literals could not take, as position pos + 1. If the stop
     * table returns -1, that value becomes the only state; no case matches it, no state is added,
     * and the scan ends one character later keeping whatever match was recorded.
     */
    private final int jjStartNfa_0(int pos, long active0, long active1)
    {
        return jjMoveNfa_0(jjStopStringLiteralDfa_0(pos, active0, active1), pos + 1);
    }

    /**
     * Records a literal ending at pos and reports pos + 1 characters consumed without reading
     * ahead, so nothing can extend this token. It serves the one-character punctuation and the
     * comment markers whose closing '/' ends the spelling.
     */
    private final int jjStopAtPos(int pos, int kind)
    {
        jjmatchedKind = kind;
        jjmatchedPos = pos;
        return pos + 1;
    }

    /**
     * Records a complete literal at pos, then reads one more character and lets the automaton try
     * to extend the token from state. A longer automaton match overwrites jjmatchedKind and
     * jjmatchedPos; otherwise the literal stands. Example: after "ID" is recorded as kind 8 at
     * position 1, a space adds no state from 26, so getNextToken backs up one character and
     * returns kind 8.
     */
    private final int jjStartNfaWithStates_0(int pos, int kind, int state)
    {
        jjmatchedKind = kind;
        jjmatchedPos = pos;
        try
        {
            curChar = input_stream.readChar();
        }
        catch (java.io.IOException e)
        {
            // Input ended right after the literal, so the recorded match stands and pos + 1
            // characters were consumed.
            return pos + 1;
        }
        return jjMoveNfa_0(state, pos + 1);
    }

    /**
     * Dispatches on the first character of a token. Each case either ends a one-character literal
     * or passes the set of literal kinds whose spelling begins with this character to the next
     * depth. For 'i' the set 0x40000014080 holds bits 7, 14, 16 and 42, whose spellings in
     * jjstrLiteralImages are "interface", "in", "inout" and "incoming".
     */
    private final int jjMoveStringLiteralDfa0_0()
    {
        switch (curChar)
        {
        case 40: // '('
            return jjStopAtPos(0, 12);

        case 41: // ')'
            return jjStopAtPos(0, 13);

        case 44: // ','
            return jjStopAtPos(0, 67);

        case 47: // '/'
            // A '/' starts every comment-marker spelling, bits 51 to 62 of this mask.
            return jjMoveStringLiteralDfa1_0(0x7ff8000000000000L);

        case 48: // '0'
            // The lone '0' is already kind 1, but the automaton continues from state 28 so a
            // longer number beginning with '0' can replace it.
            return jjStartNfaWithStates_0(0, 1, 28);

        case 58: // ':'
            return jjStopAtPos(0, 9);

        case 59: // ';'
            return jjStopAtPos(0, 66);

        case 60: // '<'
            return jjStopAtPos(0, 35);

        case 62: // '>'
            return jjStopAtPos(0, 36);

        case 91: // '['
            return jjStopAtPos(0, 37);

        case 93: // ']'
            return jjStopAtPos(0, 38);

        case 65: // 'A'
            return jjMoveStringLiteralDfa1_0(0x40000L);

        case 68: // 'D'
            return jjMoveStringLiteralDfa1_0(0x20000L);

        case 72: // 'H'
            return jjMoveStringLiteralDfa1_0(0x8L);

        case 73: // 'I'
            return jjMoveStringLiteralDfa1_0(0x100L);

        case 77: // 'M'
            return jjMoveStringLiteralDfa1_0(0x100000000000L);

        case 80: // 'P'
            return jjMoveStringLiteralDfa1_0(0x100000L);

        case 82: // 'R'
            return jjMoveStringLiteralDfa1_0(0x10000000064L);

        case 86: // 'V'
            return jjMoveStringLiteralDfa1_0(0x200000000010L);

        case 97: // 'a'
            return jjMoveStringLiteralDfa1_0(0x80000000L);

        case 98: // 'b'
            return jjMoveStringLiteralDfa1_0(0x40000000L);

        case 99: // 'c'
            return jjMoveStringLiteralDfa1_0(0x20010000000L);

        case 100: // 'd'
            return jjMoveStringLiteralDfa1_0(0x2080000L);

        case 101: // 'e'
            return jjMoveStringLiteralDfa1_0(0x200000L);

        case 102: // 'f'
            return jjMoveStringLiteralDfa1_0(0x1000000L);

        case 105: // 'i'
            return jjMoveStringLiteralDfa1_0(0x40000014080L);

        case 108: // 'l'
            return jjMoveStringLiteralDfa1_0(0x8000000L);

        case 111: // 'o'
            return jjMoveStringLiteralDfa1_0(0x80020008000L);

        case 115: // 's'
            return jjMoveStringLiteralDfa1_0(0x8504000000L);

        case 116: // 't'
            return jjMoveStringLiteralDfa1_0(0x400000L);

        case 117: // 'u'
            return jjMoveStringLiteralDfa1_0(0x200000000L);

        case 118: // 'v'
            return jjMoveStringLiteralDfa1_0(0x800000L);

        case 123: // '{'
            return jjStopAtPos(0, 10);

        case 125: // '}'
            return jjStopAtPos(0, 11);

        default:
            // No literal begins with this character, so automaton state 0 takes it at position 0.
            return jjMoveNfa_0(0, 0);
        }
    }

    /**
     * Reads the second character of a literal. Most cases pass a mask of kinds whose second
     * character matches; the intersection with active0 is taken at the top of the next method. A
     * case that ends a two-character literal tests its bit first. A case that breaks, or a
     * character with no case, goes to the automaton with the set as it stood after one character.
     */
    private final int jjMoveStringLiteralDfa1_0(long active0)
    {
        try
        {
            curChar = input_stream.readChar();
        }
        catch (java.io.IOException e)
        {
            // Input ended after one character: the stop table is consulted only for its side
            // effect of recording kind 78, since no character remains for a state to take.
            jjStopStringLiteralDfa_0(0, active0, 0L);
            return 1;
        }
        switch (curChar)
        {
        case 42: // '*'
            return jjMoveStringLiteralDfa2_0(active0, 0x7ff8000000000000L);

        case 66: // 'B'
            return jjMoveStringLiteralDfa2_0(active0, 16L);

        case 68: // 'D'
            // Only "ID" (bit 8) ends on this second character; after any other first letter the
            // case breaks to the automaton.
            if ((active0 & 0x100L) != 0L)
                return jjStartNfaWithStates_0(1, 8, 26);
            break;

        case 69: // 'E'
            return jjMoveStringLiteralDfa2_0(active0, 0x21000000006cL);

        case 76: // 'L'
            return jjMoveStringLiteralDfa2_0(active0, 0x40000L);

        case 79: // 'O'
            return jjMoveStringLiteralDfa2_0(active0, 0x100000000000L);

        case 82: // 'R'
            return jjMoveStringLiteralDfa2_0(active0, 0x100000L);

        case 85: // 'U'
            return jjMoveStringLiteralDfa2_0(active0, 0x20000L);

        case 99: // 'c'
            return jjMoveStringLiteralDfa2_0(active0, 0x20000000L);

        case 101: // 'e'
            return jjMoveStringLiteralDfa2_0(active0, 0x400000000L);

        case 104: // 'h'
            return jjMoveStringLiteralDfa2_0(active0, 0x14000000L);

        case 105: // 'i'
            return jjMoveStringLiteralDfa2_0(active0, 0x80000L);

        case 108: // 'l'
            return jjMoveStringLiteralDfa2_0(active0, 0x1000000L);

        case 110: // 'n'
            // 'i' followed by 'n' is already the complete literal "in" (bit 14), so it is recorded
            // at position 1 before the longer spellings "inout", "incoming" and "interface" are
            // tried.
            if ((active0 & 0x4000L) != 0L)
            {
                jjmatchedKind = 14;
                jjmatchedPos = 1;
            }
            return jjMoveStringLiteralDfa2_0(active0, 0x40280210080L);

        case 111: // 'o'
            return jjMoveStringLiteralDfa2_0(active0, 0x2004a800000L);

        case 116: // 't'
            return jjMoveStringLiteralDfa2_0(active0, 0x8100000000L);

        case 117: // 'u'
            return jjMoveStringLiteralDfa2_0(active0, 0x80000008000L);

        case 121: // 'y'
            return jjMoveStringLiteralDfa2_0(active0, 0x400000L);
        }
        // Position 0 is passed because only the first character was taken by a literal; the
        // automaton re-reads curChar, the second character, at position 1.
        return jjStartNfa_0(0, active0, 0L);
    }

    /**
     * Reads the third character. old0 is the set before the second character and active0 the kinds
     * whose second character matched; their intersection is the live set. When it is empty, the
     * second character goes to the automaton with old0, the candidates valid through position 0.
     * Each later jjMoveStringLiteralDfaN_0 repeats these steps one position further.
     */
    private final int jjMoveStringLiteralDfa2_0(long old0, long active0)
    {
        // Example: "on" passes old0 0x80020008000 from 'o' and 0x40280210080 from 'n'; they share
        // no bit, so the stop table records kind 78 for "o" and state 26 decides whether 'n'
        // extends it.
        if ((active0 &= old0) == 0L)
            return jjStartNfa_0(0, old0, 0L);
        try
        {
            curChar = input_stream.readChar();
        }
        catch (java.io.IOException e)
        {
            // Input ended after two characters; the live set is reported for position 1 and two
            // characters count as consumed.
            jjStopStringLiteralDfa_0(1, active0, 0L);
            return 2;
        }
        switch (curChar)
        {
        case 65: // 'A'
            return jjMoveStringLiteralDfa3_0(active0, 0x20010L);

        case 68: // 'D'
            return jjMoveStringLiteralDfa3_0(active0, 0x100000000000L);

        case 73: // 'I'
            return jjMoveStringLiteralDfa3_0(active0, 0x7ff8000000040000L);

        case 76: // 'L'
            return jjMoveStringLiteralDfa3_0(active0, 8L);

        case 79: // 'O'
            return jjMoveStringLiteralDfa3_0(active0, 0x100000L);

        case 80: // 'P'
            return jjMoveStringLiteralDfa3_0(active0, 0x10000000064L);

        case 82: // 'R'
            return jjMoveStringLiteralDfa3_0(active0, 0x200000000000L);

        case 97: // 'a'
            return jjMoveStringLiteralDfa3_0(active0, 0x10000000L);

        case 99: // 'c'
            return jjMoveStringLiteralDfa3_0(active0, 0x40000000000L);

        case 105: // 'i'
            return jjMoveStringLiteralDfa3_0(active0, 0x800000L);

        case 109: // 'm'
            return jjMoveStringLiteralDfa3_0(active0, 0x20000000000L);

        case 110: // 'n'
            return jjMoveStringLiteralDfa3_0(active0, 0x8000000L);

        case 111: // 'o'
            return jjMoveStringLiteralDfa3_0(active0, 0x45010000L);

        case 112: // 'p'
            return jjMoveStringLiteralDfa3_0(active0, 0x400000L);

        case 113: // 'q'
            return jjMoveStringLiteralDfa3_0(active0, 0x400000000L);

        case 114: // 'r'
            return jjMoveStringLiteralDfa3_0(active0, 0x8100000000L);

        case 115: // 's'
            return jjMoveStringLiteralDfa3_0(active0, 0x200080000L);

        case 116: // 't'
            // "out" (bit 15) ends on this 't' and is recorded at position 2, while "outgoing" (bit
            // 43) and "interface" (bit 7) stay live through the next mask.
            if ((active0 & 0x8000L) != 0L)
            {
                jjmatchedKind = 15;
                jjmatchedPos = 2;
            }
            return jjMoveStringLiteralDfa3_0(active0, 0x80020000080L);

        case 117: // 'u'
            return jjMoveStringLiteralDfa3_0(active0, 0x2200000L);

        case 121: // 'y'
            // "any" (bit 31) is complete; state 26 may still extend it into a longer kind 78
            // match.
            if ((active0 & 0x80000000L) != 0L)
                return jjStartNfaWithStates_0(2, 31, 26);
            break;
        }
        // Position 1 is the last character a literal accepted, so the automaton resumes on the
        // third character.
        return jjStartNfa_0(1, active0, 0L);
    }

    /**
     * Reads the fourth character. Cases that complete a spelling test its bit in the live set
     * first, so a spelling ends only when every earlier character matched it.
     */
    private final int jjMoveStringLiteralDfa3_0(long old0, long active0)
    {
        // When the third character narrowed the set to nothing, the automaton resumes with the set
        // from two characters.
        if ((active0 &= old0) == 0L)
            return jjStartNfa_0(1, old0, 0L);
        try
        {
            curChar = input_stream.readChar();
        }
        catch (java.io.IOException e)
        {
            // Input ended after three characters; only the kind 78 record from the stop table can
            // change.
            jjStopStringLiteralDfa_0(2, active0, 0L);
            return 3;
        }
        switch (curChar)
        {
        case 65: // 'A'
            return jjMoveStringLiteralDfa4_0(active0, 0x40000L);

        case 66: // 'B'
            return jjMoveStringLiteralDfa4_0(active0, 32L);

        case 68: // 'D'
            return jjMoveStringLiteralDfa4_0(active0, 0x7ff8000000000010L);

        case 69: // 'E'
            return jjMoveStringLiteralDfa4_0(active0, 64L);

        case 73: // 'I'
            return jjMoveStringLiteralDfa4_0(active0, 0x100000000004L);

        case 76: // 'L'
            // "DUAL" (bit 17) ends on its fourth character.
            if ((active0 & 0x20000L) != 0L)
                return jjStartNfaWithStates_0(3, 17, 26);
            break;

        case 80: // 'P'
            return jjMoveStringLiteralDfa4_0(active0, 0x100008L);

        case 82: // 'R'
            return jjMoveStringLiteralDfa4_0(active0, 0x10000000000L);

        case 83: // 'S'
            return jjMoveStringLiteralDfa4_0(active0, 0x200000000000L);

        case 97: // 'a'
            return jjMoveStringLiteralDfa4_0(active0, 0x1000000L);

        case 98: // 'b'
            return jjMoveStringLiteralDfa4_0(active0, 0x2000000L);

        case 100: // 'd'
            if ((active0 & 0x800000L) != 0L)
                return jjStartNfaWithStates_0(3, 23, 26);
            break;

        case 101: // 'e'
            return jjMoveStringLiteralDfa4_0(active0, 0x20400080L);

        // "long" (bit 27) ends here if live; otherwise 'g' continues "outgoing" (bit 43).
        case 103: // 'g'
            if ((active0 & 0x8000000L) != 0L)
                return jjStartNfaWithStates_0(3, 27, 26);
            return jjMoveStringLiteralDfa4_0(active0, 0x80000000000L);

        case 105: // 'i'
            return jjMoveStringLiteralDfa4_0(active0, 0x300000000L);

        case 108: // 'l'
            return jjMoveStringLiteralDfa4_0(active0, 0x40000000L);

        case 109: // 'm'
            if ((active0 & 0x200000L) != 0L)
                return jjStartNfaWithStates_0(3, 21, 26);
            break;

        case 111: // 'o'
            return jjMoveStringLiteralDfa4_0(active0, 0x40000000000L);

        case 112: // 'p'
            return jjMoveStringLiteralDfa4_0(active0, 0x20000080000L);

        // "char" (bit 28) ends here if live; otherwise 'r' keeps "short" (bit 26) going.
        case 114: // 'r'
            if ((active0 & 0x10000000L) != 0L)
                return jjStartNfaWithStates_0(3, 28, 26);
            return jjMoveStringLiteralDfa4_0(active0, 0x4000000L);

        case 117: // 'u'
            return jjMoveStringLiteralDfa4_0(active0, 0x8400010000L);
        }
        return jjStartNfa_0(2, active0, 0L);
    }

    /**
     * Reads the fifth character; same narrowing and fallback as the previous depths.
     */
    private final int jjMoveStringLiteralDfa4_0(long old0, long active0)
    {
        if ((active0 &= old0) == 0L)
            return jjStartNfa_0(2, old0, 0L);
        try
        {
            curChar = input_stream.readChar();
        }
        catch (java.io.IOException e)
        {
            jjStopStringLiteralDfa_0(3, active0, 0L);
            return 4;
        }
        switch (curChar)
        {
        case 68: // 'D'
            // "REPID" (bit 2) ends on its fifth character.
            if ((active0 & 4L) != 0L)
                return jjStartNfaWithStates_0(4, 2, 26);
            break;

        case 69: // 'E'
            return jjMoveStringLiteralDfa5_0(active0, 0x10000100020L);

        case 70: // 'F'
            return jjMoveStringLiteralDfa5_0(active0, 0x100000000000L);

        case 73: // 'I'
            return jjMoveStringLiteralDfa5_0(active0, 0x200000000008L);

        case 76: // 'L'
            return jjMoveStringLiteralDfa5_0(active0, 0x7ff8000000000000L);

        case 78: // 'N'
            return jjMoveStringLiteralDfa5_0(active0, 64L);

        case 79: // 'O'
            return jjMoveStringLiteralDfa5_0(active0, 16L);

        case 83: // 'S'
            if ((active0 & 0x40000L) != 0L)
                return jjStartNfaWithStates_0(4, 18, 26);
            break;

        case 99: // 'c'
            return jjMoveStringLiteralDfa5_0(active0, 0x8000000000L);

        case 100: // 'd'
            return jjMoveStringLiteralDfa5_0(active0, 0x400000L);

        case 101: // 'e'
            return jjMoveStringLiteralDfa5_0(active0, 0x440000000L);

        case 103: // 'g'
            return jjMoveStringLiteralDfa5_0(active0, 0x200000000L);

        case 105: // 'i'
            return jjMoveStringLiteralDfa5_0(active0, 0x80000L);

        case 108: // 'l'
            return jjMoveStringLiteralDfa5_0(active0, 0x2000000L);

        case 109: // 'm'
            return jjMoveStringLiteralDfa5_0(active0, 0x40000000000L);

        case 110: // 'n'
            return jjMoveStringLiteralDfa5_0(active0, 0x100000000L);

        case 111: // 'o'
            return jjMoveStringLiteralDfa5_0(active0, 0xa0000000000L);

        case 114: // 'r'
            return jjMoveStringLiteralDfa5_0(active0, 128L);

        case 116: // 't'
            // Four spellings end in 't' at the fifth character, "inout", "float", "short" and
            // "octet"; the live set decides which one, if any, is recorded.
            if ((active0 & 0x10000L) != 0L)
                return jjStartNfaWithStates_0(4, 16, 26);
            if ((active0 & 0x1000000L) != 0L)
                return jjStartNfaWithStates_0(4, 24, 26);
            if ((active0 & 0x4000000L) != 0L)
                return jjStartNfaWithStates_0(4, 26, 26);
            if ((active0 & 0x20000000L) != 0L)
                return jjStartNfaWithStates_0(4, 29, 26);
            break;
        }
        return jjStartNfa_0(3, active0, 0L);
    }

    /**
     * Reads the sixth character; same steps as before.
     */
    private final int jjMoveStringLiteralDfa5_0(long old0, long active0)
    {
        if ((active0 &= old0) == 0L)
            return jjStartNfa_0(3, old0, 0L);
        try
        {
            curChar = input_stream.readChar();
        }
        catch (java.io.IOException e)
        {
            jjStopStringLiteralDfa_0(4, active0, 0L);
            return 5;
        }
        switch (curChar)
        {
        case 65: // 'A'
            return jjMoveStringLiteralDfa6_0(active0, 0x100000000000000L);

        case 67: // 'C'
            // "VBADOC" (bit 4) ends here.
            if ((active0 & 0x10L) != 0L)
                return jjStartNfaWithStates_0(5, 4, 26);
            break;

        case 68: // 'D'
            // Both "HELPID" (bit 3) and "REPEND" (bit 6) end in 'D' at this depth; the live set
            // holds at most one of them because their first letters differ.
            if ((active0 & 8L) != 0L)
                return jjStartNfaWithStates_0(5, 3, 26);
            if ((active0 & 0x40L) != 0L)
                return jjStartNfaWithStates_0(5, 6, 26);
            break;

        case 71: // 'G'
            return jjMoveStringLiteralDfa6_0(active0, 0x20L);

        case 72: // 'H'
            return jjMoveStringLiteralDfa6_0(active0, 0x80000000000000L);

        case 73: // 'I'
            return jjMoveStringLiteralDfa6_0(active0, 0x100000000000L);

        case 78: // 'N'
            return jjMoveStringLiteralDfa6_0(active0, 0xa60000000000000L);

        case 79: // 'O'
            return jjMoveStringLiteralDfa6_0(active0, 0x2000200000000000L);

        case 81: // 'Q'
            // "REPREQ" (bit 40) ends here.
            if ((active0 & 0x10000000000L) != 0L)
                return jjStartNfaWithStates_0(5, 40, 26);
            break;

        case 82: // 'R'
            return jjMoveStringLiteralDfa6_0(active0, 0x1018000000100000L);

        case 97: // 'a'
            return jjMoveStringLiteralDfa6_0(active0, 0x40000000L);

        case 101: // 'e'
            // "double" (bit 25) ends here if live; otherwise 'e' continues "typedef" (bit 22).
            if ((active0 & 0x2000000L) != 0L)
                return jjStartNfaWithStates_0(5, 25, 26);
            return jjMoveStringLiteralDfa6_0(active0, 0x400000L);

        case 102: // 'f'
            return jjMoveStringLiteralDfa6_0(active0, 128L);

        case 103: // 'g'
            // "string" (bit 32) ends here.
            if ((active0 & 0x100000000L) != 0L)
                return jjStartNfaWithStates_0(5, 32, 26);
            break;

        case 105: // 'i'
            return jjMoveStringLiteralDfa6_0(active0, 0x40000c0000000000L);

        case 110: // 'n'
            return jjMoveStringLiteralDfa6_0(active0, 0x20600080000L);

        case 113: // 'q'
            return jjMoveStringLiteralDfa6_0(active0, 0x400000000000000L);

        case 116: // 't'
            // "struct" (bit 39) ends here.
            if ((active0 & 0x8000000000L) != 0L)
                return jjStartNfaWithStates_0(5, 39, 26);
            break;
        }
        return jjStartNfa_0(4, active0, 0L);
    }

    /**
     * Reads the seventh character.
     */
    private final int jjMoveStringLiteralDfa6_0(long old0, long active0)
    {
        if ((active0 &= old0) == 0L)
            return jjStartNfa_0(4, old0, 0L);
        try
        {
            curChar = input_stream.readChar();
        }
        catch (java.io.IOException e)
        {
            jjStopStringLiteralDfa_0(5, active0, 0L);
            return 6;
        }
        switch (curChar)
        {
        case 69: // 'E'
            return jjMoveStringLiteralDfa7_0(active0, 0x1018100000000000L);

        case 73: // 'I'
            return jjMoveStringLiteralDfa7_0(active0, 0x80000000000020L);

        case 76: // 'L'
            return jjMoveStringLiteralDfa7_0(active0, 0x2000000000000000L);

        case 78: // 'N'
            return jjMoveStringLiteralDfa7_0(active0, 0x200000000000L);

        case 79: // 'O'
            return jjMoveStringLiteralDfa7_0(active0, 0xa60000000000000L);

        case 80: // 'P'
            return jjMoveStringLiteralDfa7_0(active0, 0x100000000000000L);

        case 84: // 'T'
            return jjMoveStringLiteralDfa7_0(active0, 0x100000L);

        case 97: // 'a'
            return jjMoveStringLiteralDfa7_0(active0, 128L);

        case 99: // 'c'
            return jjMoveStringLiteralDfa7_0(active0, 0x400000000L);

        case 101: // 'e'
            return jjMoveStringLiteralDfa7_0(active0, 0x20200000000L);

        case 102: // 'f'
            // "typedef" (bit 22) ends on its seventh character.
            if ((active0 & 0x400000L) != 0L)
                return jjStartNfaWithStates_0(6, 22, 26);
            break;

        case 110: // 'n'
            // "boolean" (bit 30) ends here if live; otherwise 'n' continues "incoming", "outgoing"
            // and the '/' candidate bit 62.
            if ((active0 & 0x40000000L) != 0L)
                return jjStartNfaWithStates_0(6, 30, 26);
            return jjMoveStringLiteralDfa7_0(active0, 0x40000c0000000000L);

        case 116: // 't'
            return jjMoveStringLiteralDfa7_0(active0, 0x80000L);

        case 117: // 'u'
            return jjMoveStringLiteralDfa7_0(active0, 0x400000000000000L);
        }
        return jjStartNfa_0(5, active0, 0L);
    }

    /**
     * Reads the eighth character.
     */
    private final int jjMoveStringLiteralDfa7_0(long old0, long active0)
    {
        if ((active0 &= old0) == 0L)
            return jjStartNfa_0(5, old0, 0L);
        try
        {
            curChar = input_stream.readChar();
        }
        catch (java.io.IOException e)
        {
            jjStopStringLiteralDfa_0(6, active0, 0L);
            return 7;
        }
        switch (curChar)
        {
        case 42: // '*'
            return jjMoveStringLiteralDfa8_0(active0, 0x4000000000000000L);

        case 68: // 'D'
            return jjMoveStringLiteralDfa8_0(active0, 0x80000000000000L);

        case 69: // 'E'
            return jjMoveStringLiteralDfa8_0(active0, 0x2000000000000000L);

        case 71: // 'G'
            return jjMoveStringLiteralDfa8_0(active0, 0x20000000000000L);

        case 73: // 'I'
            return jjMoveStringLiteralDfa8_0(active0, 0x200000000000L);

        case 76: // 'L'
            return jjMoveStringLiteralDfa8_0(active0, 0x40000000000000L);

        case 78: // 'N'
            // "REPBEGIN" (bit 5) ends here.
            if ((active0 & 0x20L) != 0L)
                return jjStartNfaWithStates_0(7, 5, 26);
            break;

        case 80: // 'P'
            return jjMoveStringLiteralDfa8_0(active0, 0x1110000000000000L);

        case 82: // 'R'
            return jjMoveStringLiteralDfa8_0(active0, 0x200100000000000L);

        case 84: // 'T'
            return jjMoveStringLiteralDfa8_0(active0, 0x8000000000000L);

        case 89: // 'Y'
            // "PROPERTY" (bit 20) ends here.
            if ((active0 & 0x100000L) != 0L)
                return jjStartNfaWithStates_0(7, 20, 26);
            break;

        case 95: // '_'
            return jjMoveStringLiteralDfa8_0(active0, 0x800000000000000L);

        case 99: // 'c'
            return jjMoveStringLiteralDfa8_0(active0, 128L);

        case 100: // 'd'
            // "unsigned" (bit 33) ends here.
            if ((active0 & 0x200000000L) != 0L)
                return jjStartNfaWithStates_0(7, 33, 26);
            break;

        case 101: // 'e'
            // "sequence" (bit 34) ends here if live; otherwise 'e' continues "dispinterface" (bit
            // 19).
            if ((active0 & 0x400000000L) != 0L)
                return jjStartNfaWithStates_0(7, 34, 26);
            return jjMoveStringLiteralDfa8_0(active0, 0x80000L);

        case 103: // 'g'
            // "incoming" (bit 42) and "outgoing" (bit 43) both end in 'g' here.
            if ((active0 & 0x40000000000L) != 0L)
                return jjStartNfaWithStates_0(7, 42, 26);
            if ((active0 & 0x80000000000L) != 0L)
                return jjStartNfaWithStates_0(7, 43, 26);
            break;

        case 105: // 'i'
            return jjMoveStringLiteralDfa8_0(active0, 0x400000000000000L);

        case 110: // 'n'
            return jjMoveStringLiteralDfa8_0(active0, 0x20000000000L);
        }
        return jjStartNfa_0(6, active0, 0L);
    }

    /**
     * Reads the ninth character.
     */
    private final int jjMoveStringLiteralDfa8_0(long old0, long active0)
    {
        if ((active0 &= old0) == 0L)
            return jjStartNfa_0(6, old0, 0L);
        try
        {
            curChar = input_stream.readChar();
        }
        catch (java.io.IOException e)
        {
            jjStopStringLiteralDfa_0(7, active0, 0L);
            return 8;
        }
        switch (curChar)
        {
        case 42: // '*'
            return jjMoveStringLiteralDfa9_0(active0, 0x2010000000000000L);

        case 47: // '/'
            // Bit 62 ends on this '/', nine characters in; jjStopAtPos reads no further, so the
            // closing '/' ends the token.
            if ((active0 & 0x4000000000000000L) != 0L)
                return jjStopAtPos(8, 62);
            break;

        case 68: // 'D'
            // "VERSIONID" (bit 45) ends here if live; otherwise 'D' continues a '/' candidate.
            if ((active0 & 0x200000000000L) != 0L)
                return jjStartNfaWithStates_0(8, 45, 26);
            return jjMoveStringLiteralDfa9_0(active0, 0x80000000000000L);

        case 69: // 'E'
            return jjMoveStringLiteralDfa9_0(active0, 0x220000000000000L);

        case 73: // 'I'
            return jjMoveStringLiteralDfa9_0(active0, 0x40000000000000L);

        case 79: // 'O'
            return jjMoveStringLiteralDfa9_0(active0, 0x1100000000000000L);

        case 83: // 'S'
            // "MODIFIERS" (bit 44) ends here.
            if ((active0 & 0x100000000000L) != 0L)
                return jjStartNfaWithStates_0(8, 44, 26);
            break;

        case 86: // 'V'
            return jjMoveStringLiteralDfa9_0(active0, 0x808000000000000L);

        case 99: // 'c'
            return jjMoveStringLiteralDfa9_0(active0, 0x400000000000000L);

        case 101: // 'e'
            // "interface" (bit 7) ends on its ninth character.
            if ((active0 & 0x80L) != 0L)
                return jjStartNfaWithStates_0(8, 7, 26);
            break;

        case 114: // 'r'
            return jjMoveStringLiteralDfa9_0(active0, 0x80000L);

        case 116: // 't'
            // "component" (bit 41) ends here.
            if ((active0 & 0x20000000000L) != 0L)
                return jjStartNfaWithStates_0(8, 41, 26);
            break;
        }
        return jjStartNfa_0(7, active0, 0L);
    }

    /**
     * Reads the tenth character.
     */
    private final int jjMoveStringLiteralDfa9_0(long old0, long active0)
    {
        if ((active0 &= old0) == 0L)
            return jjStartNfa_0(7, old0, 0L);
        try
        {
            curChar = input_stream.readChar();
        }
        catch (java.io.IOException e)
        {
            jjStopStringLiteralDfa_0(8, active0, 0L);
            return 9;
        }
        switch (curChar)
        {
        case 42: // '*'
            return jjMoveStringLiteralDfa10_0(active0, 0x1000000000000000L);

        case 47: // '/'
            if ((active0 & 0x10000000000000L) != 0L)
                return jjStopAtPos(9, 52);
            if ((active0 & 0x2000000000000000L) != 0L)
                return jjStopAtPos(9, 61);
            break;

        case 65: // 'A'
            return jjMoveStringLiteralDfa10_0(active0, 0x808000000000000L);

        case 66: // 'B'
            return jjMoveStringLiteralDfa10_0(active0, 0x100000000000000L);

        case 67: // 'C'
            return jjMoveStringLiteralDfa10_0(active0, 0x40000000000000L);

        case 69: // 'E'
            return jjMoveStringLiteralDfa10_0(active0, 0x80000000000000L);

        case 78: // 'N'
            return jjMoveStringLiteralDfa10_0(active0, 0x20000000000000L);

        case 80: // 'P'
            return jjMoveStringLiteralDfa10_0(active0, 0x200000000000000L);

        case 102: // 'f'
            return jjMoveStringLiteralDfa10_0(active0, 0x80000L);

        case 107: // 'k'
            return jjMoveStringLiteralDfa10_0(active0, 0x400000000000000L);
        }
        return jjStartNfa_0(8, active0, 0L);
    }

    /**
     * Reads the eleventh character.
     */
    private final int jjMoveStringLiteralDfa10_0(long old0, long active0)
    {
        if ((active0 &= old0) == 0L)
            return jjStartNfa_0(8, old0, 0L);
        try
        {
            curChar = input_stream.readChar();
        }
        catch (java.io.IOException e)
        {
            jjStopStringLiteralDfa_0(9, active0, 0L);
            return 10;
        }
        switch (curChar)
        {
        case 42: // '*'
            return jjMoveStringLiteralDfa11_0(active0, 0x660000000000000L);

        case 47: // '/'
            // Bit 60 closes on this '/'.
            if ((active0 & 0x1000000000000000L) != 0L)
                return jjStopAtPos(10, 60);
            break;

        case 74: // 'J'
            return jjMoveStringLiteralDfa11_0(active0, 0x100000000000000L);

        case 76: // 'L'
            return jjMoveStringLiteralDfa11_0(active0, 0x8000000000000L);

        case 78: // 'N'
            return jjMoveStringLiteralDfa11_0(active0, 0x80000000000000L);

        case 82: // 'R'
            return jjMoveStringLiteralDfa11_0(active0, 0x800000000000000L);

        case 97: // 'a'
            return jjMoveStringLiteralDfa11_0(active0, 0x80000L);
        }
        return jjStartNfa_0(9, active0, 0L);
    }

    /**
     * Reads the twelfth character.
     */
    private final int jjMoveStringLiteralDfa11_0(long old0, long active0)
    {
        if ((active0 &= old0) == 0L)
            return jjStartNfa_0(9, old0, 0L);
        try
        {
            curChar = input_stream.readChar();
        }
        catch (java.io.IOException e)
        {
            jjStopStringLiteralDfa_0(10, active0, 0L);
            return 11;
        }
        switch (curChar)
        {
        case 42: // '*'
            return jjMoveStringLiteralDfa12_0(active0, 0x888000000000000L);

        case 47: // '/'
            if ((active0 & 0x20000000000000L) != 0L)
                return jjStopAtPos(11, 53);
            if ((active0 & 0x40000000000000L) != 0L)
                return jjStopAtPos(11, 54);
            if ((active0 & 0x200000000000000L) != 0L)
                return jjStopAtPos(11, 57);
            if ((active0 & 0x400000000000000L) != 0L)
                return jjStopAtPos(11, 58);
            break;

        case 69: // 'E'
            return jjMoveStringLiteralDfa12_0(active0, 0x100000000000000L);

        case 99: // 'c'
            return jjMoveStringLiteralDfa12_0(active0, 0x80000L);
        }
        return jjStartNfa_0(10, active0, 0L);
    }

    /**
     * Reads the thirteenth character.
     */
    private final int jjMoveStringLiteralDfa12_0(long old0, long active0)
    {
        if ((active0 &= old0) == 0L)
            return jjStartNfa_0(10, old0, 0L);
        try
        {
            curChar = input_stream.readChar();
        }
        catch (java.io.IOException e)
        {
            jjStopStringLiteralDfa_0(11, active0, 0L);
            return 12;
        }
        switch (curChar)
        {
        case 47: // '/'
            if ((active0 & 0x8000000000000L) != 0L)
                return jjStopAtPos(12, 51);
            if ((active0 & 0x80000000000000L) != 0L)
                return jjStopAtPos(12, 55);
            if ((active0 & 0x800000000000000L) != 0L)
                return jjStopAtPos(12, 59);
            break;

        case 67: // 'C'
            return jjMoveStringLiteralDfa13_0(active0, 0x100000000000000L);

        case 101: // 'e'
            // "dispinterface" (bit 19) ends on its thirteenth character.
            if ((active0 & 0x80000L) != 0L)
                return jjStartNfaWithStates_0(12, 19, 26);
            break;
        }
        return jjStartNfa_0(11, active0, 0L);
    }

    private final int jjMoveStringLiteralDfa13_0(long old0, long active0)
    {
        if ((active0 &= old0) == 0L)
            return jjStartNfa_0(11, old0, 0L);
        try
        {
            curChar = input_stream.readChar();
        }
        catch (java.io.IOException e)
        {
            jjStopStringLiteralDfa_0(12, active0, 0L);
            return 13;
        }
        switch (curChar)
        {
        case 84: // 'T'
            return jjMoveStringLiteralDfa14_0(active0, 0x100000000000000L);
        }
        return jjStartNfa_0(12, active0, 0L);
    }

    private final int jjMoveStringLiteralDfa14_0(long old0, long active0)
    {
        if ((active0 &= old0) == 0L)
            return jjStartNfa_0(12, old0, 0L);
        try
        {
            curChar = input_stream.readChar();
        }
        catch (java.io.IOException e)
        {
            jjStopStringLiteralDfa_0(13, active0, 0L);
            return 14;
        }
        switch (curChar)
        {
        case 42: // '*'
            return jjMoveStringLiteralDfa15_0(active0, 0x100000000000000L);
        }
        return jjStartNfa_0(13, active0, 0L);
    }

    /**
     * Reads the sixteenth and last character any literal can have.
     */
    private final int jjMoveStringLiteralDfa15_0(long old0, long active0)
    {
        if ((active0 &= old0) == 0L)
            return jjStartNfa_0(13, old0, 0L);
        try
        {
            curChar = input_stream.readChar();
        }
        catch (java.io.IOException e)
        {
            jjStopStringLiteralDfa_0(14, active0, 0L);
            return 15;
        }
        switch (curChar)
        {
        case 47: // '/'
            // The closing '/' completes kind 56.
            if ((active0 & 0x100000000000000L) != 0L)
                return jjStopAtPos(15, 56);
            break;
        }
        return jjStartNfa_0(14, active0, 0L);
    }

    /**
     * Adds state to the set for the next position at most once per round: jjrounds[state] holds
     * the round in which it was last added, so a second request in the same round is ignored. This
     * keeps duplicates out when several states lead to the same one.
     */
    private final void jjCheckNAdd(int state)
    {
        if (jjrounds[state] != jjround)
        {
            jjstateSet[jjnewStateCnt++] = state;
            jjrounds[state] = jjround;
        }
    }

    /**
     * Appends jjnextStates[start] through jjnextStates[end] inclusive without the round check, so
     * an entry can be added twice. Example: jjAddStates(23, 24) adds states 13 and 15.
     */
    private final void jjAddStates(int start, int end)
    {
        do
            jjstateSet[jjnewStateCnt++] = jjnextStates[start];
        while (start++ != end);
    }

    private final void jjCheckNAddTwoStates(int state1, int state2)
    {
        jjCheckNAdd(state1);
        jjCheckNAdd(state2);
    }

    /**
     * Same inclusive range as jjAddStates, but each entry goes through the round check in
     * jjCheckNAdd.
     */
    private final void jjCheckNAddStates(int start, int end)
    {
        do
            jjCheckNAdd(jjnextStates[start]);
        while (start++ != end);
    }

    private final void jjCheckNAddStates(int start)
    {
        jjCheckNAdd(jjnextStates[start]);
        jjCheckNAdd(jjnextStates[start + 1]);
    }

    /**
     * Bit table for characters of 128 and above. jjMoveNfa_0 picks a word by (curChar & 0xff) >>
     * 6, so words 2 and 3, all ones, accept a character whose low byte is 128 to 255, and words 0
     * and 1 reject one whose low byte is below 128.
     */
    static final long jjbitVec0[] = {
        0x0L, 0x0L, -1L, -1L
    };

    /**
     * Runs the pattern automaton from startState with curChar at position curPos, one character
     * per loop turn, and returns the number of characters consumed. The current states sit in one
     * half of jjstateSet while their successors are written to the other half. At each position
     * the smallest accepted kind number wins; it is stored with curPos in jjmatchedKind and
     * jjmatchedPos, so the last store is the longest match. The loop stops when a turn adds no
     * state or input runs out.
     */
    private final int jjMoveNfa_0(int startState, int curPos)
    {
        int startsAt = 0;
        // Successors are written from index 127 while the single start state is read from index 0.
        jjnewStateCnt = 127;
        // i counts down through the current states; 1 means just jjstateSet[0].
        int i = 1;
        jjstateSet[0] = startState;
        // Sentinel for nothing accepted at this position; every real kind is smaller, so the kind
        // > N tests keep the minimum.
        int kind = 0x7fffffff;
        do
        {
            // A fresh round number each turn makes the jjrounds records of the previous turn
            // stale; when the counter reaches its maximum the table is reset instead of wrapping.
            if (++jjround == 0x7fffffff)
                ReInitRounds();
            // Characters 0 to 63 test bit curChar of each mask directly.
            if (curChar < 64)
            {
                long l = 1L << curChar;
                do
                {
                    switch (jjstateSet[--i])
                    {
                    // State 0 starts patterns for characters no literal begins with. Its three
                    // if-chains are independent, so one character may start a pattern in each of
                    // them. Characters in the first mask start states 52, 53, 55, 6, 56 and 57
                    // (jjnextStates 6 to 11); '"' starts 101, 102, 103 and 105; ''' starts 13 and
                    // 15; '.' starts 7.
                    case 0:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjCheckNAddStates(6, 11);
                        else
                        if (curChar == 35)
                        {
                            if (kind > 77)
                                kind = 77;
                            jjCheckNAddStates(12, 15);
                        } else
                        if (curChar == 34)
                            jjCheckNAddStates(16, 19);
                        else
                        if (curChar == 47)
                            jjAddStates(20, 22);
                        else
                        if (curChar == 39)
                            jjAddStates(23, 24);
                        else
                        if (curChar == 46)
                            jjCheckNAdd(7);
                        if ((0x3fe000000000000L & l) != 0L)
                        {
                            if (kind > 69)
                                kind = 69;
                            jjCheckNAddTwoStates(4, 5);
                        } else
                        if (curChar == 48)
                            jjAddStates(25, 26);
                        if (curChar == 48)
                        {
                            if (kind > 68)
                                kind = 68;
                            jjCheckNAddTwoStates(1, 2);
                        }
                        break;

                    // Each character in this mask keeps the kind 68 run going; state 2 may accept
                    // one more character from the 64 to 127 range and ends there.
                    case 1:
                        if ((0xff000000000000L & l) != 0L)
                        {
                            if (kind > 68)
                                kind = 68;
                            jjCheckNAddTwoStates(1, 2);
                        }
                        break;

                    // Opens a kind 69 run; states 4 and 5 take it further, with 5 accepting one
                    // final character.
                    case 3:
                        if ((0x3fe000000000000L & l) != 0L)
                        {
                            if (kind > 69)
                                kind = 69;
                            jjCheckNAddTwoStates(4, 5);
                        }
                        break;

                    case 4:
                        if ((0x3ff000000000000L & l) != 0L)
                        {
                            if (kind > 69)
                                kind = 69;
                            jjCheckNAddTwoStates(4, 5);
                        }
                        break;

                    // A '.' after the digits of state 55 leads into state 7.
                    case 6:
                        if (curChar == 46)
                            jjCheckNAdd(7);
                        break;

                    // Characters after a '.' give kind 71 and loop in state 7. State 8 can open a
                    // further part through states 9 and 10, and state 11 takes one final character
                    // from the 64 to 127 range.
                    case 7:
                        if ((0x3ff000000000000L & l) != 0L)
                        {
                            if (kind > 71)
                                kind = 71;
                            jjCheckNAddStates(30, 32);
                        }
                        break;

                    case 9:
                        if ((0x280000000000L & l) != 0L)
                            jjCheckNAdd(10);
                        break;

                    case 10:
                        if ((0x3ff000000000000L & l) != 0L)
                        {
                            if (kind > 71)
                                kind = 71;
                            jjCheckNAddTwoStates(10, 11);
                        }
                        break;

                    case 12:
                        if (curChar == 39)
                            jjAddStates(23, 24);
                        break;

                    // Body of a character literal opened by '''. One character passing the mask
                    // leads to state 14, which needs the closing ''' for kind 73.
                    case 13:
                        if ((0xffffff7fffffdbffL & l) != 0L)
                            jjCheckNAdd(14);
                        break;

                    // Kind 73 is set only on the closing quote, so an unclosed literal leaves no
                    // match from this path.
                    case 14:
                        if (curChar == 39 && kind > 73)
                            kind = 73;
                        break;

                    // A character in this mask after the backslash of state 15 completes a
                    // one-character escape.
                    case 16:
                        if ((0x8000008400000000L & l) != 0L)
                            jjCheckNAdd(14);
                        break;

                    // A '0' after the backslash starts a run of characters in state 18, each of
                    // which may be followed by the closing quote.
                    case 17:
                        if (curChar == 48)
                            jjCheckNAddTwoStates(18, 14);
                        break;

                    case 18:
                        if ((0xff000000000000L & l) != 0L)
                            jjCheckNAddTwoStates(18, 14);
                        break;

                    // States 19 and 20 take a run that starts with a character in the first mask;
                    // 14 can close it after any of them.
                    case 19:
                        if ((0x3fe000000000000L & l) != 0L)
                            jjCheckNAddTwoStates(20, 14);
                        break;

                    case 20:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjCheckNAddTwoStates(20, 14);
                        break;

                    // A '0' after the backslash also opens states 22 and 24, which wait for 'x' or
                    // 'X' before the characters of state 23.
                    case 21:
                        if (curChar == 48)
                            jjAddStates(33, 34);
                        break;

                    case 23:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjCheckNAddTwoStates(23, 14);
                        break;

                    // State 26 accepts kind 78 and adds itself back directly, skipping the round
                    // check.
                    case 26:
                        if ((0x3ff000000000000L & l) == 0L)
                            break;
                        if (kind > 78)
                            kind = 78;
                        jjstateSet[jjnewStateCnt++] = 26;
                        break;

                    case 27:
                        if (curChar == 48)
                            jjAddStates(25, 26);
                        break;

                    // State 28 follows a leading '0'. Its tests are independent, so the next
                    // character may at once continue a kind 68 run, start the states 56/57, 55/6
                    // and 52/53, or, on a '.', record kind 71 and add states 54, 8 and 11.
                    case 28:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjCheckNAddTwoStates(56, 57);
                        else
                        if (curChar == 46)
                            jjCheckNAdd(7);
                        if ((0x3ff000000000000L & l) != 0L)
                            jjCheckNAddTwoStates(55, 6);
                        else
                        if (curChar == 46)
                        {
                            if (kind > 71)
                                kind = 71;
                            jjCheckNAddStates(27, 29);
                        }
                        if ((0x3ff000000000000L & l) != 0L)
                            jjCheckNAddTwoStates(52, 53);
                        if ((0xff000000000000L & l) != 0L)
                        {
                            if (kind > 68)
                                kind = 68;
                            jjCheckNAddTwoStates(1, 2);
                        }
                        break;

                    // Characters in this mask give kind 70 and keep states 29 and 30; 30 may take
                    // one final character.
                    case 29:
                        if ((0x3ff000000000000L & l) != 0L)
                        {
                            if (kind > 70)
                                kind = 70;
                            jjAddStates(35, 36);
                        }
                        break;

                    case 32:
                        if (curChar == 47)
                            jjAddStates(20, 22);
                        break;

                    case 33:
                        if (curChar == 42)
                            jjCheckNAddTwoStates(46, 47);
                        else
                        if (curChar == 47)
                            jjCheckNAddStates(3, 5);
                        if (curChar == 42)
                            jjstateSet[jjnewStateCnt++] = 38;
                        break;

                    // Line comment body: each accepted character keeps states 34, 35 and 37 alive.
                    case 34:
                        if ((-9217L & l) != 0L)
                            jjCheckNAddStates(3, 5);
                        break;

                    // State 35 ends the line comment with kind 63 on a character in its mask.
                    case 35:
                        if ((0x2400L & l) != 0L && kind > 63)
                            kind = 63;
                        break;

                    case 36:
                        if (curChar == 10 && kind > 63)
                            kind = 63;
                        break;

                    // A carriage return (13) leads to state 36, which accepts kind 63 on a
                    // following line feed (10), so the pair is taken together.
                    case 37:
                        if (curChar == 13)
                            jjstateSet[jjnewStateCnt++] = 36;
                        break;

                    case 38:
                        if ((0xfffffbffffffffffL & l) != 0L)
                            jjCheckNAddTwoStates(46, 47);
                        else
                        if (curChar == 42)
                            jjCheckNAddStates(0, 2);
                        if (curChar == 42)
                            jjCheckNAddTwoStates(39, 40);
                        break;

                    case 39:
                        if ((0xfffffbffffffffffL & l) != 0L)
                            jjCheckNAddTwoStates(39, 40);
                        break;

                    // A '*' in the second body adds 40, 41 and 43, so the next character can
                    // close, restart or continue the body.
                    case 40:
                        if (curChar == 42)
                            jjCheckNAddStates(37, 39);
                        break;

                    case 41:
                        if ((0xffff7bffffffffffL & l) != 0L)
                            jjCheckNAddTwoStates(42, 40);
                        break;

                    case 42:
                        if ((0xfffffbffffffffffL & l) != 0L)
                            jjCheckNAddTwoStates(42, 40);
                        break;

                    // The '/' after a '*' closes the second comment form with kind 64.
                    case 43:
                        if (curChar == 47 && kind > 64)
                            kind = 64;
                        break;

                    case 44:
                        if (curChar == 42)
                            jjstateSet[jjnewStateCnt++] = 38;
                        break;

                    case 45:
                        if (curChar == 42)
                            jjCheckNAddTwoStates(46, 47);
                        break;

                    // Comment body: characters passing the mask stay in 46, and 47 watches for a
                    // '*'.
                    case 46:
                        if ((0xfffffbffffffffffL & l) != 0L)
                            jjCheckNAddTwoStates(46, 47);
                        break;

                    // A '*' adds 47, 48 and 50 (jjnextStates 0 to 2), ready for either another '*'
                    // or the closing '/'.
                    case 47:
                        if (curChar == 42)
                            jjCheckNAddStates(0, 2);
                        break;

                    // After a '*' inside the comment, a character passing the mask returns to the
                    // body through 49; otherwise a '/' closes with kind 65 and another '*' keeps
                    // the closing states.
                    case 48:
                        if ((0xffff7bffffffffffL & l) != 0L)
                        {
                            jjCheckNAddTwoStates(49, 47);
                            break;
                        }
                        if (curChar == 47)
                        {
                            if (kind > 65)
                                kind = 65;
                            break;
                        }
                        if (curChar == 42)
                            jjCheckNAddStates(0, 2);
                        break;

                    case 49:
                        if ((0xfffffbffffffffffL & l) != 0L)
                            jjCheckNAddTwoStates(49, 47);
                        break;

                    case 50:
                        if (curChar == 47 && kind > 65)
                            kind = 65;
                        break;

                    case 51:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjCheckNAddStates(6, 11);
                        break;

                    // Characters in this mask loop in state 52; state 53 then needs a '.' to reach
                    // kind 71.
                    case 52:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjCheckNAddTwoStates(52, 53);
                        break;

                    // The '.' records kind 71 and adds states 54, 8 and 11 (jjnextStates 27 to
                    // 29).
                    case 53:
                        if (curChar != 46)
                            break;
                        if (kind > 71)
                            kind = 71;
                        jjCheckNAddStates(27, 29);
                        break;

                    case 54:
                        if ((0x3ff000000000000L & l) != 0L)
                        {
                            if (kind > 71)
                                kind = 71;
                            jjCheckNAddStates(27, 29);
                        }
                        break;

                    // Characters in this mask loop in state 55; state 6 waits for the '.'.
                    case 55:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjCheckNAddTwoStates(55, 6);
                        break;

                    // States 56 and 57 loop on characters in this mask; 57 opens states 58 and 59
                    // on a character from its mask in the 64 to 127 range.
                    case 56:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjCheckNAddTwoStates(56, 57);
                        break;

                    case 58:
                        if ((0x280000000000L & l) != 0L)
                            jjCheckNAdd(59);
                        break;

                    // State 59 gives kind 72 and loops; state 60 accepts one final character.
                    case 59:
                        if ((0x3ff000000000000L & l) == 0L)
                            break;
                        if (kind > 72)
                            kind = 72;
                        jjCheckNAddTwoStates(59, 60);
                        break;

                    case 61:
                        if (curChar == 34)
                            jjCheckNAddStates(16, 19);
                        break;

                    // The ':' comes after the letters checked by states 101, 100 and 99, which are
                    // 'D', 'C' and 'E' in that order, and starts the fixed-length chain of states
                    // 63 to 98.
                    case 62:
                        if (curChar == 58)
                            jjstateSet[jjnewStateCnt++] = 63;
                        break;

                    // States 63 to 97 advance one state per character, with '-' (45) required at
                    // 71, 76 and 81. The accepted form is eight characters, '-', four, '-', four,
                    // '-', sixteen, then '"' at state 98. Each position accepts characters passing
                    // its mask in either range.
                    case 63:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 64;
                        break;

                    case 64:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 65;
                        break;

                    case 65:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 66;
                        break;

                    case 66:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 67;
                        break;

                    case 67:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 68;
                        break;

                    case 68:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 69;
                        break;

                    case 69:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 70;
                        break;

                    case 70:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 71;
                        break;

                    case 71:
                        if (curChar == 45)
                            jjstateSet[jjnewStateCnt++] = 72;
                        break;

                    case 72:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 73;
                        break;

                    case 73:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 74;
                        break;

                    case 74:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 75;
                        break;

                    case 75:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 76;
                        break;

                    case 76:
                        if (curChar == 45)
                            jjstateSet[jjnewStateCnt++] = 77;
                        break;

                    case 77:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 78;
                        break;

                    case 78:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 79;
                        break;

                    case 79:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 80;
                        break;

                    case 80:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 81;
                        break;

                    case 81:
                        if (curChar == 45)
                            jjstateSet[jjnewStateCnt++] = 82;
                        break;

                    case 82:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 83;
                        break;

                    case 83:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 84;
                        break;

                    case 84:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 85;
                        break;

                    case 85:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 86;
                        break;

                    case 86:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 87;
                        break;

                    case 87:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 88;
                        break;

                    case 88:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 89;
                        break;

                    case 89:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 90;
                        break;

                    case 90:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 91;
                        break;

                    case 91:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 92;
                        break;

                    case 92:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 93;
                        break;

                    case 93:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 94;
                        break;

                    case 94:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 95;
                        break;

                    case 95:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 96;
                        break;

                    case 96:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 97;
                        break;

                    case 97:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 98;
                        break;

                    // The closing '"' of the chain gives kind 74. Where the string states 102 to
                    // 105 reach the same quote, they offer kind 79, and the smaller 74 is kept.
                    case 98:
                        if (curChar == 34 && kind > 74)
                            kind = 74;
                        break;

                    // String body: characters passing the mask keep 102, 103 and 105 (jjnextStates
                    // 40 to 42) alive.
                    case 102:
                        if ((0xfffffffbffffdbffL & l) != 0L)
                            jjCheckNAddStates(40, 42);
                        break;

                    case 104:
                        if ((0x8000008400000000L & l) != 0L)
                            jjCheckNAddStates(40, 42);
                        break;

                    // The closing '"' gives kind 79.
                    case 105:
                        if (curChar == 34 && kind > 79)
                            kind = 79;
                        break;

                    // A '0' after the string backslash opens a run in state 107 that returns to
                    // the body states.
                    case 106:
                        if (curChar == 48)
                            jjCheckNAddStates(43, 46);
                        break;

                    case 107:
                        if ((0xff000000000000L & l) != 0L)
                            jjCheckNAddStates(43, 46);
                        break;

                    // States 108 and 109 take an escape run that starts with a character in the
                    // first mask and return to the string body.
                    case 108:
                        if ((0x3fe000000000000L & l) != 0L)
                            jjCheckNAddStates(47, 50);
                        break;

                    case 109:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjCheckNAddStates(47, 50);
                        break;

                    // A '0' after the backslash also opens 111 and 113, which wait for 'x' or 'X'.
                    case 110:
                        if (curChar == 48)
                            jjAddStates(51, 52);
                        break;

                    case 112:
                        if ((0x3ff000000000000L & l) != 0L)
                            jjCheckNAddStates(53, 56);
                        break;

                    case 114:
                        if (curChar != 35)
                            break;
                        if (kind > 77)
                            kind = 77;
                        jjCheckNAddStates(12, 15);
                        break;

                    case 115:
                        if ((0x100000200L & l) != 0L)
                            jjCheckNAddTwoStates(115, 121);
                        break;

                    // After '#', each blank in state 122 extends the kind 77 match, while state
                    // 126 waits for "line".
                    case 122:
                        if ((0x100000200L & l) == 0L)
                            break;
                        if (kind > 77)
                            kind = 77;
                        jjCheckNAddTwoStates(122, 126);
                        break;

                    // The stop table returns state 127 for '/' candidates from position 2 on; it
                    // moves like state 46, staying in the comment body until a '*'.
                    case 127:
                        if ((0xfffffbffffffffffL & l) != 0L)
                            jjCheckNAddTwoStates(46, 47);
                        else
                        if (curChar == 42)
                            jjCheckNAddStates(0, 2);
                        break;
                    }
                } while (i != startsAt);
            } else
            if (curChar < 128)
            {
                // Characters 64 to 127 use only their low six bits, so the masks in this branch
                // describe different characters from the same masks above.
                long l = 1L << (curChar & 0x3f);
                do
                {
                    switch (jjstateSet[--i])
                    {
                    // States 0 and 26 share this test, which starts or continues kind 78;
                    // jjCheckNAdd(26) keeps the run going.
                    case 26:
                    case 0:
                        if ((0x7fffffe87fffffeL & l) == 0L)
                            break;
                        if (kind > 78)
                            kind = 78;
                        jjCheckNAdd(26);
                        break;

                    // State 2 accepts one final character after the kind 68 run and adds no
                    // successor.
                    case 2:
                        if ((0x20100000201000L & l) != 0L && kind > 68)
                            kind = 68;
                        break;

                    case 5:
                        if ((0x20100000201000L & l) != 0L && kind > 69)
                            kind = 69;
                        break;

                    // A character in this mask opens states 9 and 10 (jjnextStates 59 and 60).
                    case 8:
                        if ((0x2000000020L & l) != 0L)
                            jjAddStates(59, 60);
                        break;

                    // One final character after the kind 71 forms.
                    case 11:
                        if ((0x104000001040L & l) != 0L && kind > 71)
                            kind = 71;
                        break;

                    // The mask is ~(1L << 28), so every character from 64 to 127 except 92, the
                    // backslash that state 15 looks for, can form the literal body.
                    case 13:
                        if ((-268435457L & l) != 0L)
                            jjCheckNAdd(14);
                        break;

                    // A backslash opens the escape states 16, 17, 19 and 21 (jjnextStates 61 to
                    // 64).
                    case 15:
                        if (curChar == 92)
                            jjAddStates(61, 64);
                        break;

                    case 16:
                        if ((0x54404610000000L & l) != 0L)
                            jjCheckNAdd(14);
                        break;

                    case 22:
                        if (curChar == 120)
                            jjCheckNAdd(23);
                        break;

                    case 23:
                        if ((0x7e0000007eL & l) != 0L)
                            jjCheckNAddTwoStates(23, 14);
                        break;

                    case 24:
                        if (curChar == 88)
                            jjCheckNAdd(23);
                        break;

                    // A character in the first mask ends kind 68; otherwise one in the second
                    // opens states 58 and 59, and 'X' or 'x' opens state 29, which accepts kind
                    // 70.
                    case 28:
                        if ((0x20100000201000L & l) != 0L)
                        {
                            if (kind > 68)
                                kind = 68;
                            break;
                        }
                        if ((0x2000000020L & l) != 0L)
                        {
                            jjAddStates(57, 58);
                            break;
                        }
                        if (curChar == 88)
                        {
                            jjCheckNAdd(29);
                            break;
                        }
                        if (curChar == 120)
                            jjCheckNAdd(29);
                        break;

                    // Characters in this mask continue the kind 70 run.
                    case 29:
                        if ((0x7e0000007eL & l) == 0L)
                            break;
                        if (kind > 70)
                            kind = 70;
                        jjCheckNAddTwoStates(29, 30);
                        break;

                    case 30:
                        if ((0x20100000201000L & l) != 0L && kind > 70)
                            kind = 70;
                        break;

                    case 31:
                        if (curChar == 88)
                            jjCheckNAdd(29);
                        break;

                    // Any character from 64 to 127 continues the line comment.
                    case 34:
                        jjAddStates(3, 5);
                        break;

                    // '*' (42) and '/' (47) are below 64, so every character in this range
                    // continues the comment body; the same holds for states 39, 41, 42, 46, 127,
                    // 48 and 49 below.
                    case 38:
                        jjCheckNAddTwoStates(46, 47);
                        break;

                    case 39:
                        jjCheckNAddTwoStates(39, 40);
                        break;

                    case 41:
                    case 42:
                        jjCheckNAddTwoStates(42, 40);
                        break;

                    case 46:
                    case 127:
                        jjCheckNAddTwoStates(46, 47);
                        break;

                    case 48:
                    case 49:
                        jjCheckNAddTwoStates(49, 47);
                        break;

                    // Same opening of states 58 and 59 as from state 28.
                    case 57:
                        if ((0x2000000020L & l) != 0L)
                            jjAddStates(57, 58);
                        break;

                    case 60:
                        if ((0x104000001040L & l) != 0L && kind > 72)
                            kind = 72;
                        break;

                    // From here to state 97 this branch mirrors the chain above, accepting letters
                    // from the 64 to 127 range at each position.
                    case 63:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 64;
                        break;

                    case 64:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 65;
                        break;

                    case 65:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 66;
                        break;

                    case 66:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 67;
                        break;

                    case 67:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 68;
                        break;

                    case 68:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 69;
                        break;

                    case 69:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 70;
                        break;

                    case 70:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 71;
                        break;

                    case 72:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 73;
                        break;

                    case 73:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 74;
                        break;

                    case 74:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 75;
                        break;

                    case 75:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 76;
                        break;

                    case 77:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 78;
                        break;

                    case 78:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 79;
                        break;

                    case 79:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 80;
                        break;

                    case 80:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 81;
                        break;

                    case 82:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 83;
                        break;

                    case 83:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 84;
                        break;

                    case 84:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 85;
                        break;

                    case 85:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 86;
                        break;

                    case 86:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 87;
                        break;

                    case 87:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 88;
                        break;

                    case 88:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 89;
                        break;

                    case 89:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 90;
                        break;

                    case 90:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 91;
                        break;

                    case 91:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 92;
                        break;

                    case 92:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 93;
                        break;

                    case 93:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 94;
                        break;

                    case 94:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 95;
                        break;

                    case 95:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 96;
                        break;

                    case 96:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 97;
                        break;

                    case 97:
                        if ((0x7e0000007eL & l) != 0L)
                            jjstateSet[jjnewStateCnt++] = 98;
                        break;

                    // States 101, 100 and 99 check 'D', 'C' and 'E' in turn after the opening '"'
                    // before the ':' of state 62.
                    case 99:
                        if (curChar == 69)
                            jjstateSet[jjnewStateCnt++] = 62;
                        break;

                    case 100:
                        if (curChar == 67)
                            jjstateSet[jjnewStateCnt++] = 99;
                        break;

                    case 101:
                        if (curChar == 68)
                            jjstateSet[jjnewStateCnt++] = 100;
                        break;

                    // Same mask as state 13: any character from 64 to 127 except the backslash
                    // continues the string.
                    case 102:
                        if ((-268435457L & l) != 0L)
                            jjCheckNAddStates(40, 42);
                        break;

                    // A backslash opens the escape states 104, 106, 108 and 110 (jjnextStates 65
                    // to 68).
                    case 103:
                        if (curChar == 92)
                            jjAddStates(65, 68);
                        break;

                    case 104:
                        if ((0x54404610000000L & l) != 0L)
                            jjCheckNAddStates(40, 42);
                        break;

                    case 111:
                        if (curChar == 120)
                            jjCheckNAdd(112);
                        break;

                    case 112:
                        if ((0x7e0000007eL & l) != 0L)
                            jjCheckNAddStates(53, 56);
                        break;

                    case 113:
                        if (curChar == 88)
                            jjCheckNAdd(112);
                        break;

                    case 116:
                        if (curChar == 97 && kind > 76)
                            kind = 76;
                        break;

                    case 117:
                        if (curChar == 109)
                            jjstateSet[jjnewStateCnt++] = 116;
                        break;

                    case 118:
                        if (curChar == 103)
                            jjstateSet[jjnewStateCnt++] = 117;
                        break;

                    case 119:
                        if (curChar == 97)
                            jjstateSet[jjnewStateCnt++] = 118;
                        break;

                    case 120:
                        if (curChar == 114)
                            jjstateSet[jjnewStateCnt++] = 119;
                        break;

                    case 121:
                        if (curChar == 112)
                            jjstateSet[jjnewStateCnt++] = 120;
                        break;

                    // The final 'e' of "line", reached through states 126 to 124, gives kind 77.
                    case 123:
                        if (curChar == 101 && kind > 77)
                            kind = 77;
                        break;

                    case 124:
                        if (curChar == 110)
                            jjstateSet[jjnewStateCnt++] = 123;
                        break;

                    case 125:
                        if (curChar == 105)
                            jjstateSet[jjnewStateCnt++] = 124;
                        break;

                    case 126:
                        if (curChar == 108)
                            jjstateSet[jjnewStateCnt++] = 125;
                        break;
                    }
                } while (i != startsAt);
            } else
            {
                // i2 picks a jjbitVec0 word from bits 6 and 7 of the low byte and l2 the bit
                // within it. Only the comment, string and character-literal body states listed
                // here take such characters; any other state drops out.
                int i2 = (curChar & 0xff) >> 6;
                long l2 = 1L << (curChar & 0x3f);
                do
                {
                    switch (jjstateSet[--i])
                    {
                    case 102:
                        if ((jjbitVec0[i2] & l2) != 0L)
                            jjAddStates(40, 42);
                        break;

                    case 34:
                        if ((jjbitVec0[i2] & l2) != 0L)
                            jjAddStates(3, 5);
                        break;

                    case 38:
                        if ((jjbitVec0[i2] & l2) != 0L)
                            jjCheckNAddTwoStates(46, 47);
                        break;

                    case 39:
                        if ((jjbitVec0[i2] & l2) != 0L)
                            jjCheckNAddTwoStates(39, 40);
                        break;

                    case 41:
                    case 42:
                        if ((jjbitVec0[i2] & l2) != 0L)
                            jjCheckNAddTwoStates(42, 40);
                        break;

                    case 46:
                    case 127:
                        if ((jjbitVec0[i2] & l2) != 0L)
                            jjCheckNAddTwoStates(46, 47);
                        break;

                    case 48:
                    case 49:
                        if ((jjbitVec0[i2] & l2) != 0L)
                            jjCheckNAddTwoStates(49, 47);
                        break;

                    case 13:
                        if ((jjbitVec0[i2] & l2) != 0L)
                            jjstateSet[jjnewStateCnt++] = 14;
                        break;
                    }
                } while (i != startsAt);
            }
            // A kind accepted at this position is published with curPos; later positions overwrite
            // it, giving the longest match, and kind is reset for the next character.
            if (kind != 0x7fffffff)
            {
                jjmatchedKind = kind;
                jjmatchedPos = curPos;
                kind = 0x7fffffff;
            }
            curPos++;
            // Swaps the halves: i becomes the end of the states just written, jjnewStateCnt
            // restarts at the old read base, and startsAt becomes the other base. First turn:
            // startsAt 0 and writes from 127; if two states were added, i is 129, jjnewStateCnt 0
            // and startsAt 127, so the next turn reads 128 and 127 and writes from 0. Equality
            // means no state was added, so the scan stops.
            if ((i = jjnewStateCnt) == (startsAt = 127 - (jjnewStateCnt = startsAt)))
                return curPos;
            try
            {
                // End of input after this character: curPos already counts it, and the recorded
                // match stands.
                curChar = input_stream.readChar();
            }
            catch (java.io.IOException e)
            {
                return curPos;
            }
        } while (true);
    }

    /**
     * Successor lists for jjAddStates and the jjCheckNAddStates methods, addressed by inclusive
     * index ranges; indices 12 to 15, for example, hold 115, 121, 122 and 126, the states a '#'
     * starts.
     */
    static final int jjnextStates[] = {
        47, 48, 50, 34, 35, 37, 52, 53, 55, 6, 
        56, 57, 115, 121, 122, 126, 101, 102, 103, 105, 
        33, 44, 45, 13, 15, 28, 31, 54, 8, 11, 
        7, 8, 11, 22, 24, 29, 30, 40, 41, 43, 
        102, 103, 105, 102, 103, 107, 105, 102, 103, 109, 
        105, 111, 113, 102, 103, 112, 105, 58, 59, 9, 
        10, 16, 17, 19, 21, 104, 106, 108, 110
    };
    /**
     * Fixed spelling for each kind, indexed by kind number. jjFillToken uses the entry as the
     * token image; a null entry means the text is taken from the stream, as for kind 78.
     */
    public static final String jjstrLiteralImages[] = {
        "", "0", "REPID", "HELPID", "VBADOC", "REPBEGIN", "REPEND", "interface", "ID", ":", 
        "{", "}", "(", ")", "in", "out", "inout", "DUAL", "ALIAS", "dispinterface", 
        "PROPERTY", "enum", "typedef", "void", "float", "double", "short", "long", "char", "octet", 
        "boolean", "any", "string", "unsigned", "sequence", "<", ">", "[", "]", "struct", 
        "REPREQ", "component", "incoming", "outgoing", "MODIFIERS", "VERSIONID", null, null, null, null, 
        null, "/*IDLRETVAL*/", "/*IDLREP*/", "/*IDLNOGEN*/", "/*IDLNOLIC*/", "/*IDLHIDDEN*/", "/*IDLAPPOBJECT*/", null, null, null, 
        null, null, null, null, null, null, ";", ",", null, null, 
        null, null, null, null, null, null, null, null, null, null
    };
    /**
     * Only index 0 exists, which is why SwitchTo accepts only 0.
     */
    public static final String lexStateNames[] = {
        "DEFAULT"
    };
    /**
     * Kind k is bit (k & 0x3f) of word k >> 6; kinds set here are returned from getNextToken.
     * Example: kind 78 is bit 14 of word 1, and 0xf7fc has that bit set.
     */
    static final long jjtoToken[] = {
        0x1f83fffffffffffL, 0xf7fcL
    };
    static final long jjtoSkip[] = {
        0xfe07c00000000000L, 3L
    };
    /**
     * Kinds kept as special tokens and attached to the next returned token: word 0 covers kinds 57
     * to 63, and word 1, value 3, adds 64 and 65.
     */
    static final long jjtoSpecial[] = {
        0xfe00000000000000L, 3L
    };
    /**
     * The stream all matching methods read from; ReInit replaces it.
     */
    private ASCII_CharStream input_stream;
    /**
     * Round in which each of the 127 automaton states was last added; see jjCheckNAdd.
     */
    private final int jjrounds[] = new int[127];
    /**
     * Two halves of 127 entries: one holds the states for the current character, the other
     * collects those for the next.
     */
    private final int jjstateSet[] = new int[254];
    /**
     * Character under examination, shared by every matching method; each readChar or BeginToken
     * call replaces it.
     */
    protected char curChar;

    /**
     * jjround and jjrounds start at zero; jjMoveNfa_0 increments jjround before each use, so the
     * first round is 1 and no state looks already added.
     */
    public IDLDSParserDebugTokenManager(ASCII_CharStream stream)
    {
        curLexState = 0;
        defaultLexState = 0;
        input_stream = stream;
    }

    /**
     * SwitchTo throws TokenMgrError for any lexState other than 0, so only 0 gives a usable
     * instance.
     */
    public IDLDSParserDebugTokenManager(ASCII_CharStream stream, int lexState)
    {
        curLexState = 0;
        defaultLexState = 0;
        input_stream = stream;
        SwitchTo(lexState);
    }

    /**
     * Prepares for a new stream; ReInitRounds clears the round records so states from the old
     * input cannot block additions.
     */
    public void ReInit(ASCII_CharStream stream)
    {
        jjmatchedPos = jjnewStateCnt = 0;
        curLexState = defaultLexState;
        input_stream = stream;
        ReInitRounds();
    }

    /**
     * Starts rounds at 0x80000001 with every entry at 0x80000000, so the round numbers that follow
     * differ from every stored one. jjMoveNfa_0 also calls this when jjround reaches 0x7fffffff.
     */
    private final void ReInitRounds()
    {
        jjround = 0x80000001;
        for (int i = 127; i-- > 0;)
            jjrounds[i] = 0x80000000;
    }

    public void ReInit(ASCII_CharStream stream, int lexState)
    {
        ReInit(stream);
        SwitchTo(lexState);
    }

    /**
     * curLexState is assigned only on the valid path, so after the exception it keeps its old
     * value, as the message says.
     */
    public void SwitchTo(int lexState)
    {
        if (lexState >= 1 || lexState < 0)
        {
            throw new TokenMgrError("Error: Ignoring invalid lexical state : " + lexState + ". State unchanged.", 2);
        } else
        {
            curLexState = lexState;
            return;
        }
    }

    /**
     * Builds a token for jjmatchedKind from the stream's current token bounds. getNextToken calls
     * it after backing the stream up to the match end, so GetImage and the positions cover exactly
     * the matched text.
     */
    private final Token jjFillToken()
    {
        Token t = Token.newToken(jjmatchedKind);
        t.kind = jjmatchedKind;
        String im = jjstrLiteralImages[jjmatchedKind];
        // A fixed spelling is reused as is; only kinds with a null entry read their text from the
        // stream.
        t.image = im != null ? im : input_stream.GetImage();
        t.beginLine = input_stream.getBeginLine();
        t.beginColumn = input_stream.getBeginColumn();
        t.endLine = input_stream.getEndLine();
        t.endColumn = input_stream.getEndColumn();
        return t;
    }

    int curLexState;
    int defaultLexState;
    /**
     * Next write index into jjstateSet during jjMoveNfa_0.
     */
    int jjnewStateCnt;
    int jjround;
    /**
     * Index, counted from the token start, of the last character of the longest match so far.
     */
    int jjmatchedPos;
    /**
     * 0x7fffffff while nothing has matched; getNextToken tests for that value.
     */
    int jjmatchedKind;

    /**
     * Returns the next token whose kind is in jjtoToken. It skips whitespace, runs the literal
     * matcher and the automaton, backs the stream up to the longest match, and loops past kinds
     * that are not tokens. Kinds in jjtoSpecial are linked and attached to the returned token's
     * specialToken field. Input exhausted before a token yields a kind 0 token; a character that
     * matches nothing throws TokenMgrError.
     */
    public final Token getNextToken()
    {
        // Most recent special token since the previous returned token; earlier ones are reached
        // through their specialToken links.
        Token specialToken = null;
        Token matchedToken;
        int curPos = 0;
        for (;;)
        {
            try
            {
                // BeginToken marks a new token start, so GetImage and the begin positions refer to
                // text from here.
                curChar = input_stream.BeginToken();
            }
            catch (java.io.IOException e)
            {
                // No characters left: return kind 0, still carrying any special tokens collected
                // during this call.
                jjmatchedKind = 0;
                matchedToken = jjFillToken();
                matchedToken.specialToken = specialToken;
                return matchedToken;
            }
            try
            {
                // Skips characters at or below ' ' whose bit is set in the mask, restarting the
                // token each time so whitespace never enters an image.
                while (curChar <= ' ' && (0x100003600L & 1L << curChar) != 0L)
                    curChar = input_stream.BeginToken();
            }
            catch (java.io.IOException e1)
            {
                // Input ended while skipping: the loop restarts, and a further IOException from
                // BeginToken returns the kind 0 token.
                continue;
            }
            // Reset before matching so that the sentinel, if unchanged afterwards, shows that no
            // pattern accepted any prefix.
            jjmatchedKind = 0x7fffffff;
            jjmatchedPos = 0;
            // curPos counts the characters the matchers consumed, which may exceed the match
            // length by those read while trying to extend it.
            curPos = jjMoveStringLiteralDfa0_0();
            if (jjmatchedKind == 0x7fffffff)
                break;
            // Gives back the characters past the match end. Example: "int " reaches state 26 with
            // kind 78 recorded at position 2; the space adds no state and curPos is 4, so one
            // character is backed up and the image is "int".
            if (jjmatchedPos + 1 < curPos)
                input_stream.backup((curPos - jjmatchedPos) - 1);
            // Same bit lookup as the table comments describe: word kind >> 6, bit kind & 0x3f.
            if ((jjtoToken[jjmatchedKind >> 6] & 1L << (jjmatchedKind & 0x3f)) != 0L)
            {
                matchedToken = jjFillToken();
                matchedToken.specialToken = specialToken;
                return matchedToken;
            }
            // Special kinds are kept and linked; a kind in neither table is dropped as the loop
            // goes on.
            if ((jjtoSpecial[jjmatchedKind >> 6] & 1L << (jjmatchedKind & 0x3f)) != 0L)
            {
                matchedToken = jjFillToken();
                if (specialToken == null)
                {
                    specialToken = matchedToken;
                } else
                {
                    // Each later special token points back to the previous one through
                    // specialToken and forward through next, so specialToken always names the most
                    // recent.
                    matchedToken.specialToken = specialToken;
                    specialToken = specialToken.next = matchedToken;
                }
            }
        }
        // Reached only when nothing matched; the error position starts from the stream's end
        // position.
        int error_line = input_stream.getEndLine();
        int error_column = input_stream.getEndColumn();
        String error_after = null;
        boolean EOFSeen = false;
        try
        {
            // Reads one character ahead only to learn whether the input ends here.
            input_stream.readChar();
            input_stream.backup(1);
        }
        catch (java.io.IOException e1)
        {
            EOFSeen = true;
            // At end of input the image is taken only if more than one character was consumed; the
            // column moves past curChar, or to column 0 of the next line when curChar is a line
            // break.
            error_after = curPos > 1 ? input_stream.GetImage() : "";
            if (curChar == '\n' || curChar == '\r')
            {
                error_line++;
                error_column = 0;
            } else
            {
                error_column++;
            }
        }
        if (!EOFSeen)
        {
            // Not at end of input: the stream is backed up once more before the image is taken.
            input_stream.backup(1);
            error_after = curPos > 1 ? input_stream.GetImage() : "";
        }
        throw new TokenMgrError(EOFSeen, curLexState, error_line, error_column, error_after, curChar, 0);
    }

}
