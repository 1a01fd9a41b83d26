package uk.org.briletra.teragrid;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

import uk.org.briletra.common.msgs.DAILogger;

/**
 * Executes two queries in turn.
 */
public class DualJDBCQuery {

    /** Copyright statement. */
    @SuppressWarnings("unused")
    private final static String COPYRIGHT_NOTICE =
        "(c) University of Edinburgh 2006";
    
    /** Logger. */
    private static DAILogger LOG = 
        DAILogger.getLogger(TeraGridGetChargeForJobActivity.class);
    
    /** Array of query strings. */
    private String[] mQueries;
    
    /** Array of connections. */
    private Connection[] mConnections;
    
    /** Values bound in turn to the parameters of the first query. */
    private Object[] mFirstQueryParameters;
    
    /** Prepared statement to execute second query. */
    private PreparedStatement mStatement;
    
    /** Result set. */
    private ResultSet mResultSet;
    
    /**
     * Constructor.
     * 
     * @param firstQuery
     *            the first query.
     * @param secondQuery
     *            the second query.
     * @param firstQueryConnection
     *            connection to use for first query.
     * @param secondQueryConnection
     *            connection to use for second query.
     * @param firstQueryParameters
     *            values of the first query's parameters, in order.
     */
    public DualJDBCQuery(
            String firstQuery,
            String secondQuery,
            Connection firstQueryConnection,
            Connection secondQueryConnection,
            Object... firstQueryParameters) {
        
        // Index 0 always holds the first query and its connection, and index 1 the second;
        // executeQuery relies on this pairing.
        mQueries = new String[]{firstQuery, secondQuery};
        mConnections = new Connection[]{firstQueryConnection, secondQueryConnection};
        mFirstQueryParameters = firstQueryParameters;
    }
    
    /**
     * Executes the dual query.
     * 
     * @return the result of the second query.
     * 
     * @throws DualJDBCQueryException
     *             if an error occurs.
     */
    public ResultSet executeQuery() throws DualJDBCQueryException {
        
        LOG.debug("First Query: " + mQueries[0]);
        LOG.debug("Second Query: " + mQueries[1]);
        
        PreparedStatement stmt;
        ResultSet firstResultSet;
        int noOfColumns;
        ResultSetMetaData metaData;
        try {
            stmt = mConnections[0].prepareStatement(mQueries[0]);
            for (int i = 0; i < mFirstQueryParameters.length; i++) {
                stmt.setObject(i + 1, mFirstQueryParameters[i]);
            }
            firstResultSet = stmt.executeQuery();
            // The first query must return exactly one row. No rows and more than one row each
            // raise their own error before any column is read.
            if (!firstResultSet.next()) {
                stmt.close();
                throw new DualJDBCQueryException(
                        DualJDBCQueryException.NO_ROWS_FROM_FIRST_QUERY);
            } else if (!firstResultSet.isLast()) {
                stmt.close();
                throw new DualJDBCQueryException(
                        DualJDBCQueryException.MULTIPLE_ROWS_FROM_FIRST_QUERY);
            } else {
                // The column count of that single row decides how many parameters of the second
                // query are bound.
                metaData = firstResultSet.getMetaData();
                noOfColumns = metaData.getColumnCount();
            }
        } catch (SQLException e) {
            throw new DualJDBCQueryException(
                    DualJDBCQueryException.SQL_ERROR_FROM_FIRST_QUERY, e);
        }
        
        try {
            mStatement = mConnections[1].prepareStatement(mQueries[1]);
            // Column i of the first row binds to parameter i of the second query, both 1-based, so
            // the placeholders must follow the column order of the first query.
            for (int i=1; i<=noOfColumns; i++) {
                setParameter(mStatement, i, firstResultSet, i, metaData.getColumnType(i));
            }
        } catch (SQLException e) {
            throw new DualJDBCQueryException(
                    DualJDBCQueryException.SQL_ERROR_BUILDING_SECOND_QUERY, e);
        }
        // The first result set and its statement are closed only after every value has been
        // copied, since setParameter reads from the open row.
        try {
            firstResultSet.close();
            stmt.close();
        } catch (SQLException e) {
            throw new DualJDBCQueryException(
                    DualJDBCQueryException.SQL_ERROR_FROM_FIRST_QUERY, e);
        }
    
        try {
            // The result is kept in a field so that close() can release it. The caller must call
            // close() once it has finished reading.
            mResultSet = mStatement.executeQuery();
        } catch (SQLException e) {
            throw new DualJDBCQueryException(
                    DualJDBCQueryException.SQL_ERROR_FROM_SECOND_QUERY, e);
        }
        return mResultSet;
    }
    
    /**
     * Closes result set and prepared statement.
     * @throws DualJDBCQueryException if there is a problem closing.
     */
    public void close() throws DualJDBCQueryException {
        try {
            // The null checks let close() run before executeQuery, or after a failure that left
            // either field unset.
            if (mResultSet != null) mResultSet.close();
            if (mStatement != null) mStatement.close();
        } catch (SQLException e) {
            throw new DualJDBCQueryException(DualJDBCQueryException.SQL_ERROR_IN_CLEAN_UP, e);
        }
    }
    
    /**
     * Sets a parameter of a prepared statement to a value from another
     * ResultSet (the value used to set the parameter does not have to be the
     * actual value of the parameter).
     * 
     * @param toSet
     *            prepared statement.
     * @param toSetIndex
     *            index of parameter to set.
     * @param rs
     *            result set.
     * @param valueIndex
     *            index of column.
     * @param type
     *            type of column (from java.sql.Types).
     * @throws SQLException
     *             if there is a problem.
     */
    void setParameter(final PreparedStatement toSet, final int toSetIndex,
            final ResultSet rs, final int valueIndex, final int type)
            throws SQLException {
        
        // Each SQL type gets a matching getter and setter pair so the value keeps its type across
        // the two connections.
        switch (type) {
    
        case Types.BIGINT :
            toSet.setLong(toSetIndex, 
                          rs.getLong(valueIndex));
            break;

        case Types.BINARY :
        case Types.VARBINARY :
            toSet.setBytes(toSetIndex, 
                           rs.getBytes(valueIndex));
            break;

        case Types.BIT :
        case Types.BOOLEAN :
            toSet.setBoolean(toSetIndex, 
                             rs.getBoolean(valueIndex));
            break;
 
        case Types.CHAR :
        case Types.VARCHAR :
            toSet.setString(toSetIndex, 
                            rs.getString(valueIndex));
            break;

        case Types.DATE :
            toSet.setDate(toSetIndex,
                          rs.getDate(valueIndex));
            break;
        
        case Types.DECIMAL :
        case Types.NUMERIC :
            toSet.setBigDecimal(toSetIndex, 
                                rs.getBigDecimal(valueIndex));
            break;
        
        case Types.DOUBLE :
        case Types.FLOAT :
            toSet.setDouble(toSetIndex,
                           rs.getDouble(valueIndex));
            break;

        case Types.INTEGER :
            toSet.setInt(toSetIndex,
                         rs.getInt(valueIndex));
            break;

        case Types.TIME :
            toSet.setTime(toSetIndex,
                          rs.getTime(valueIndex));

            break;

        case Types.TIMESTAMP :
            toSet.setTimestamp(toSetIndex,
                               rs.getTimestamp(valueIndex));
            break;

        case Types.SMALLINT:
            toSet.setShort(toSetIndex, rs.getShort(valueIndex));
            break;
            
        case Types.TINYINT:
            toSet.setByte(toSetIndex, rs.getByte(valueIndex));
            break;
            
        case Types.REAL:
            toSet.setFloat(toSetIndex, rs.getFloat(valueIndex));
            break;

        // other types aren't currently supported
        default :
            // Any type not listed is passed in its string form, so the second database has to
            // accept that conversion.
            toSet.setString(toSetIndex, rs.getString(valueIndex));
            break;
        }
        // JDBC primitive getters return 0 or false for SQL NULL, so a NULL is bound as NULL here
        if (rs.wasNull()) {
            toSet.setNull(toSetIndex, type);
        }
    }
}
