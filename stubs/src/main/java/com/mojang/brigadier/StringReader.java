// Stand-in for Brigadier's StringReader: a cursor over one command line, written from the mod's calls.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public void skip() { cursor++; }

    /** Everything left on the line; the cursor moves to its end. */
    public String readRemaining() {
        String rest = string.substring(cursor);
        cursor = string.length();
        return rest;
    }

    /** Reads up to the next space or the end of the line. */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && peek() != ' ') skip();
        return string.substring(start, cursor);
    }

    /** One word, or a "quoted phrase" in which \" and \\ stand for " and \. */
    public String readString() throws CommandSyntaxException {
        if (!canRead() || peek() != '"') return readUnquotedString();
        skip();
        StringBuilder out = new StringBuilder();
        while (canRead()) {
            char c = string.charAt(cursor++);
            if (c == '"') return out.toString();
            if (c == '\\' && canRead()) c = string.charAt(cursor++);
            out.append(c);
        }
        throw new CommandSyntaxException("Unclosed quoted string");
    }
}
