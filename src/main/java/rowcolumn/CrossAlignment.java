package rowcolumn;

/** Where a row or column puts a child across its main axis. */
public interface CrossAlignment {
}
