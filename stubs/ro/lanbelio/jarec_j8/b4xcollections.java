// Stand-in for the B4X library B4XCollections: the program only declares a field of this type and calls none of its members.
package ro.lanbelio.jarec_j8;

public class b4xcollections {
}
