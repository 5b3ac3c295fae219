// Stand-in (issue 11) for Google DataTransport's Priority.
package r2;

public enum d_2 { DEFAULT, VERY_LOW, HIGHEST }
