/*
 * Stand-in for the data-service framework (OGSA-DAI style server and client toolkit), which no
 * registry serves: only the classes and members that the project calls, written from those calls.
 */
package uk.org.briletra.dataresource;

import java.sql.Connection;

import uk.org.briletra.exception.DAIException;

/** Gives connections to a relational database. */
public interface JDBCConnectionProvider {

    /** A new connection for the caller; the caller closes it. */
    Connection getJDBCConnection(String userDN) throws DAIException;
}
