// Stand-in for Google DataTransport's Priority.
package r2;

public enum d_2 { DEFAULT, VERY_LOW, HIGHEST }
