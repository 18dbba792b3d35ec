package com.lanvebex.itfcompiler.backend.dup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.itfcompiler.ITFCompiler;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Dup back-end run as a user runs it, on a root file that includes another one, each declaring
 * an interface with a method Move of other parameter types (src/test/resources/dup/dup.i).
 */
class DupBackEndTest
{
    @Test
    void reportsTheClashingMethodWithBothInterfacesAfterAClosedStamp(@TempDir Path dir) throws Exception
    {
        assertEquals(0, ITFCompiler.run(new String[] { "-backend", DupBackEnd.class.getName(),
            "-o", "reportdir=" + dir, "src/test/resources/dup/dup.i" }));
        String report = Files.readString(dir.resolve(DupBackEnd.REPORT_FILE_NAME));

        // the stamp's comments are all closed before the page starts
        String stamp = report.substring(0, report.indexOf("<html>"));
        // (?s) lets a comment span lines and .*? stops at the first -->, so an unclosed comment is
        // left over and fails the check.
        assertEquals("", stamp.replaceAll("(?s)<!--.*?-->", "").trim(), report);
        // one row per interface under the method's name, with the framework of its file
        assertTrue(report.contains("<td rowspan=2>move</td>"), report);
        // The method declared Move is listed as move, spanning both interface rows.
        assertTrue(report.contains("<td>DupShape</td>\n<td>Base</td>"), report);
        assertTrue(report.contains("<td>DupText</td>\n<td>Fw</td>"), report);
    }
}
