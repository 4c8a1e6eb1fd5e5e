/*
 * Defines the checked exceptions for symbol and enum problems in the database. Each nested
 * subclass builds its text in its constructor from the id or name it is given, and getMessage and
 * toString both return that text. The message is never passed to the Exception constructor, so
 * these overrides are where it comes from.
 */
package com.microchip.h3.database;

/**
 * Abstract, so callers catch this type to handle every database error at once, while only the
 * nested subclasses can be thrown.
 */
public abstract class DatabaseException extends Exception
{
    public static class SymbolNotFoundException extends DatabaseException
    {
        private static String msg;
        public SymbolNotFoundException(String id)
        {
            // The text is built here rather than passed to super; the getMessage override below is
            // what makes it visible.
            msg = "Symbol \"" + id + "\" does not exist in database.";
        }

        @Override
        public String getMessage()
        {
            // Goes through toString, so both ways of reading the error give the same text.
            return toString();
        }

        @Override
        public String toString() { return msg; }
    }

    public static class DuplicateSymbolException extends DatabaseException
    {
        private static String msg;
        public DuplicateSymbolException(String id)
        {
            msg = "Symbol \"" + id + "\" already exists in the database.";
        }

        @Override
        public String getMessage()
        {
            return toString();
        }

        @Override
        public String toString() { return msg; }
    }

    public static class CircularDependencyException extends DatabaseException
    {
        private static String msg;
        public CircularDependencyException(String id)
        {
            // For id "X", the text reads: Adding symbol "X" to the database would cause a circular
            // dependency situation.
            msg = "Adding symbol \"" + id + "\" to the database would cause a circular dependency situation.";
        }

        @Override
        public String getMessage()
        {
            return toString();
        }

        @Override
        public String toString() { return msg; }
    }

    public static class UnknownEnumException extends DatabaseException
    {
        private static String msg;
        public UnknownEnumException(String name)
        {
            // Takes the enum's name rather than a symbol id and quotes it in the text.
            msg = "Attempting to reference an enum that doesn't exist: \"" + name + "\"";
        }

        @Override
        public String getMessage()
        {
            return toString();
        }

        @Override
        public String toString() {    return msg;    }
    }

    public static class DuplicateEnumException extends DatabaseException
    {
        private static String msg;
        public DuplicateEnumException(String name)
        {
            msg = "Duplicate enum name found: \"" + name + "\"";
        }

        @Override
        public String getMessage()
        {
            return toString();
        }

        @Override
        public String toString() {    return msg; }
    }
}
