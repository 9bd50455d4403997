// Stand-in for the B4X library DateUtils: the program only declares a field of this type and calls none of its members.
package b4j.example;

public class dateutils {
}
