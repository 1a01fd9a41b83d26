/*
 * Persists workspace resources and their authorization data through a JDBC DataSource found by
 * JNDI name, and maps callers to leased local accounts by reading policy files and pool
 * directories. Each workspace gets a numeric ID from getNextID. Its WORKSPACE_TABLE row holds the
 * local name, and the access policy DN, creator attribute, VOMS attribute, VOMS DN and LCMAPS
 * tables hang their rows off that ID. Most public methods take a local name and turn it into the
 * ID through getIDForLocalName. setDbLocation must come before initialize, and initialize before
 * any database call. initializeLeasedAccounts fills the in-memory policy and pool fields that
 * getPoolName and getPoolAccounts read, while each leased account's status lives in
 * LEASED_ACCOUNTS_TABLE.
 */
package org.globus.workspace.database;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.globus.gsi.gridmap.GridMap;
import org.globus.workspace.LimitException;
import org.globus.workspace.WorkspaceException;
import org.globus.workspace.impl.authz.VomsPDPPolicy;
import org.globus.workspace.impl.service.LCMAPSResource;
import org.globus.workspace.impl.service.WorkspaceResourceImpl;
import org.globus.wsrf.NoSuchResourceException;
import org.globus.wsrf.ResourceException;
import org.globus.wsrf.jndi.Initializable;

/**
 * Every database method borrows its own connection from the DataSource and hands it back before
 * returning. Only store, remove and setLeasedAccountStatus group several statements into one
 * transaction. The three leased-account fields are shared by all callers of one instance.
 */
public class PersistenceAdapter implements Initializable {

    // -------------------------------------------------------------------------
    // STATIC VARIABLES
    // -------------------------------------------------------------------------

    private static Log logger =
            LogFactory.getLog(PersistenceAdapter.class.getName());

    // -------------------------------------------------------------------------
    // VARIABLES
    // -------------------------------------------------------------------------

    private String       dbLocation = null;
    /**
     * Stays null until initialize succeeds, so getConnection, and with it every database method,
     * throws NullPointerException before then.
     */
    private DataSource   dataSource = null;
    /**
     * Upper bound on workspaces per caller. resolvePolicy refuses once the count reaches it, and
     * getNextCounter throws once the count exceeds it; with the default 1, a caller who already
     * has one workspace is refused by resolvePolicy.
     */
    private int          maxWorkspaces = 1; 
    
    //Variables for leased accounts
    private Hashtable poolNameMapping = new Hashtable();
    /**
     * Maps a caller DN to a pool entry; getPoolName only accepts entries that start with a dot,
     * and strips that dot.
     */
    private GridMap dnPolicyFile = new GridMap();
    /**
     * Maps a VOMS-style attribute to a pool entry; getPoolName drops the first character of
     * whatever entry it finds here.
     */
    private GridMap attrPolicyFile = new GridMap();

    
    // -------------------------------------------------------------------------
    // INITIALIZE
    // -------------------------------------------------------------------------

    public void initialize() throws Exception {
        // The lookup uses whatever dbLocation holds at this moment. A naming failure is logged and
        // rethrown, so a bad location stops configuration instead of failing later in
        // getConnection.
        try {
            InitialContext ctx = new InitialContext();
            this.dataSource = (DataSource) ctx.lookup(dbLocation);
        } catch(NamingException e) {
            logger.error("Error initializing the datasource", e);
            throw e;
        } 
    }
    
    // -------------------------------------------------------------------------
    // SET DATABASE LOCATION
    // -------------------------------------------------------------------------
    
    public void setDbLocation(String location) {
        // JNDI name that initialize looks up; changing it afterwards has no effect until
        // initialize runs again.
        this.dbLocation = location;
    }
    
    /**
     * No range check is made; a value of 0 makes resolvePolicy refuse every request, because any
     * count is >= 0.
     */
    public void setMaxWorkspaces(int maxWorkspaces){
        this.maxWorkspaces = maxWorkspaces;
    }

    // -------------------------------------------------------------------------
    // ID GENERATION
    // -------------------------------------------------------------------------
    
    public synchronized int getNextID() throws WorkspaceDatabaseException {
        // Hands out workspace IDs from the counter row in WORKSPACE_ID_TABLE. An empty table is
        // seeded with 1, and 1 is returned. Otherwise the stored value plus one is written back
        // and returned, e.g. a stored 7 returns 8 and the table then holds 8. The UPDATE has no
        // WHERE clause, so every row takes the new value, and with several rows the last one read
        // decides the result. store treats 0 as "no ID yet", so the counter starts at 1. It is
        // synchronized so that two threads never read the same value.
        Connection c = null;
        Statement statement = null;
        Statement tempStatement = null;
        int nextId = 0;
        String updateQuery = null;
        ResultSet rs = null;
        try {
            c = this.getConnection();
            // A scrollable result set is required because the else branch steps back with previous
            // after next has already consumed the first row.
            statement = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                          ResultSet.CONCUR_UPDATABLE);
            rs = statement.executeQuery("SELECT ID FROM WORKSPACE_ID_TABLE");
            
            //there is no pre-existing ID
            if (!rs.next()) {
                // Raises the initial 0 to 1 so the first ID ever handed out is 1, never the 0 that
                // getIDForLocalName uses for "not found".
                nextId++;
                tempStatement = c.createStatement();
                tempStatement.executeUpdate("INSERT INTO WORKSPACE_ID_TABLE VALUES("+nextId+")");        
            } 
            
            else {  //we retrieve the pre-existing ID
                // Moves the cursor back before the first row so the while loop below reads that
                // row again instead of skipping it.
                rs.previous();
                while (rs != null && rs.next()) {
                    nextId = rs.getInt(1);
                    nextId++;
                    logger.debug("next request id: " + nextId);
                    updateQuery = "UPDATE WORKSPACE_ID_TABLE set ID=";
                    updateQuery += nextId;
                    tempStatement = c.createStatement();
                    tempStatement.executeUpdate(updateQuery);
                    
                }
            }
        } catch (SQLException e) {
            // Any SQL failure aborts the whole call, so callers never get a partly advanced
            // counter value back.
            throw new WorkspaceDatabaseException("Database Error", e);
        } finally {
            try {
                if (statement != null) { statement.close(); }
                if (tempStatement != null) { tempStatement.close(); }
                if (rs != null) { rs.close(); }
                if (c != null) { returnConnection(c); }
            } catch (SQLException sql) {
                logger.warn("Database error", sql);
            }
        }
        // Returns the value just written to the table, which is the ID store will use for its
        // rows.
        return nextId;
       
    }

    
    // -------------------------------------------------------------------------
    // STORE METHODS
    // -------------------------------------------------------------------------
    
    //we store the data for the resource
    public void store(String localName, WorkspaceResourceImpl resource) throws WorkspaceDatabaseException {
        // Writes the workspace row first and then its child rows, all keyed by one numeric ID. If
        // a row for the local name already exists, its ID is reused; otherwise a new one is drawn
        // from getNextID. The ten parameters follow the column order that load reads back by
        // index, so both must change together. The workspace row and its child rows are written
        // on one connection in one transaction.
        logger.debug("store called for : " + localName );
        Connection c = null;
        PreparedStatement ps = null;
        
        try {
            c = this.getConnection();
            // Autocommit is turned off so that the workspace row and all child rows become visible
            // together at the commit below, or not at all.
            c.setAutoCommit(false);
            
            // getIDForLocalName and getNextID borrow their own connections, so they run outside
            // this transaction: an ID drawn here is committed by getNextID even if the insert
            // below is rolled back.
            int ID = getIDForLocalName(localName);
            if (ID == 0) {      //there is no pre-existing ID
                ID = getNextID();
            }
            
            //we store the rest of the resource data
                ps = c.prepareStatement("INSERT INTO WORKSPACE_TABLE VALUES(?,?,?,?,?,?,?,?,?,?)");
                // Column 1 is the numeric ID that every child table, and every lookup by ID, joins
                // on.
                ps.setObject(1, new Integer(ID));
                // The stored name comes from the resource, not from the localName argument, which
                // is only used to look up an existing ID; later lookups by local name match this
                // column.
                ps.setObject(2, resource.getLocalAccountName());
                ps.setObject(3, resource.getCreationMechanism());
                ps.setObject(4, resource.getCallerDN());
                // A missing primary attribute is written as a typed SQL NULL, which JDBC needs
                // because setObject with null carries no type.
                if (resource.getPrimaryAttr() != null) {
                    ps.setObject(5, resource.getPrimaryAttr());
                }
                else  {
                    ps.setNull(5,Types.VARCHAR);
                }
                // Times are stored as epoch milliseconds in long columns, and load rebuilds
                // Calendars from them.
                ps.setObject(6, new Long(resource.getCreationTime()));
                // getTerminationTime must be non-null here, or a NullPointerException escapes
                // before any row is written.
                ps.setObject(7, new Long(resource.getTerminationTime().getTimeInMillis()));
                // Columns 8 and 9 are the flags load checks before reading the access policy and
                // creator attribute tables. The child rows below are written whatever the flags
                // say, so with a false flag they are stored but not loaded back.
                ps.setObject(8, new Boolean(resource.isPolicyPresent()));
                ps.setObject(9, new Boolean(resource.isRolesPresent()));
                if (resource.getVO() != null) {
                    ps.setObject(10, resource.getVO());
                }
                else  {
                    ps.setNull(10,Types.VARCHAR);
                }
                    
                ps.execute();
                //we store any list entities involved, like 
                //accesspolicy DNs, creator attributes
                storeAccessPolicyDNs(c, ID, resource.getAccessPolicy());
                storeCreatorAttributes(c, ID, resource.getCreatorAttributesVector());     
                // Unlike the two helpers above, this one dereferences the policy object at once,
                // so getAuthzPolicy must not return null.
                storeVOMSPDPPolicy(c, ID, resource.getAuthzPolicy());
                // Commit makes the workspace row and its child rows visible in one step.
                c.commit();
                logger.debug("exiting store");
        } catch (SQLException sqlex) {
            // If the rollback itself fails, that is logged and the original error is thrown.
            try {
                // Undoes every insert made on c since autocommit was turned off; the counter
                // update from getNextID is not covered, because it ran on another connection.
                if (c != null) { c.rollback(); }
            } catch (SQLException sqlex2) {
                logger.error("Error rolling back the stored resource", sqlex2);
            }
            logger.error("Error storing resource:" + sqlex.getMessage());
            throw new WorkspaceDatabaseException("Error storing resource", sqlex);
        } finally {
            try {
                if (ps != null) {
                    ps.close();
                }
                if (c != null) {
                    // Turns autocommit back on before the connection is returned, so the next
                    // borrower gets the default mode.
                    c.setAutoCommit(true);
                    returnConnection(c);
                }
            } catch (SQLException sqlex) {
                logger.error("Error closing connections", sqlex);
            }
        }

    }

    //stores access policy DNs
    private void storeAccessPolicyDNs(Connection c, int ID, Vector policyVector) throws SQLException {
        // A null or empty vector stores nothing. Each element becomes one row under ID, repeats
        // included, on the caller's connection.
        if (policyVector != null && policyVector.size() > 0) {
            // One prepared statement is reused for every element; only the parameters change
            // between executions.
            PreparedStatement ps = c.prepareStatement("INSERT INTO ACCESS_POLICY_DN_TABLE VALUES(?,?)");

            for (int i = 0; i < policyVector.size(); i++) {
                ps.setObject(1, new Integer(ID));
                logger.debug("Policy in storeAccessPolicyDNs: " +policyVector.elementAt(i));
                ps.setObject(2, policyVector.elementAt(i));
                ps.execute();
            }
            if (ps != null) { ps.close(); }
        } else {
            logger.debug("exiting storeAccessPolicyDNs");
        }
    }

    //stores any attributes or roles that the creator passed
    private void storeCreatorAttributes(Connection c, int ID, Vector rolesVector) throws SQLException {
        // Works like storeAccessPolicyDNs, but each element is cast to String, so a non-String
        // element throws ClassCastException instead of SQLException.
        logger.debug("entering storeCreatorAttributes");
        if (rolesVector != null && rolesVector.size() > 0) {
            PreparedStatement ps = c.prepareStatement("INSERT INTO CREATOR_ATTRIBUTE_TABLE VALUES(?,?)");

            for (int i = 0; i < rolesVector.size(); i++) {
                logger.debug("ID in storeCreatorAttributes : " + ID);
                ps.setObject(1, new Integer(ID));
                String temp = (String)rolesVector.elementAt(i);
                logger.debug("roles in storeCreatorAttributes : "+temp);
                ps.setObject(2, temp);
                ps.execute();
            }
            if (ps != null) { ps.close(); }
            logger.debug("exiting storeCreatorAttributes");
        } else {
            logger.debug("exiting from storeCreatorAttributes");
        }

    }
    
    
       /**
     * Stores information relative to Globus/Voms Authz system
     * 
     * @param c The connection of the caller's transaction
     * @param ID The ID in the database of the resource for which this call is being made
     * @param pdpPolicy VomsPDPPolicy object whose attributes and DNs are stored
     */

    private void storeVOMSPDPPolicy(Connection c, int ID,
                                    VomsPDPPolicy pdpPolicy)
            throws SQLException {
           
        logger.debug("Entering storeVOMSPDPPolicy");
        // Attribute rows are written first, then DN rows, all on the caller's connection and keyed
        // by the workspace ID.
        PreparedStatement ps = c.prepareStatement("INSERT INTO  VOMS_ATTRIBUTES_TABLE VALUES(?,?)");
        Iterator it = pdpPolicy.getAttrs();
         String temp=null;
        if (it == null) {
             logger.debug("pdp policy attrs are null");
             ps.close();
             return;
             
        }      
        // Each attribute becomes one row; repeats are stored again.
        while(it.hasNext()){
            ps.setObject(1, new Integer(ID));
            temp = (String)it.next();
            ps.setObject(2, temp);
            logger.debug("pdp policy attr: "+temp);
            ps.execute();
        }
        ps.close();
        
        // The variable is reused for the DN insert after the attribute statement was closed just
        // above.
        ps= c.prepareStatement("INSERT INTO VOMS_DN_TABLE VALUES(?,?)");
        Iterator newIt= pdpPolicy.getDNs();
        if(newIt == null){
            logger.debug("pdpDns are null");
        } else{   
            // Each DN becomes one row under ID; a null DN iterator stores no DN rows.
            while(newIt.hasNext()){
                ps.setObject(1, new Integer(ID));
                temp = (String)newIt.next();
                logger.debug("Voms DN in storeVOMSPDPPolicy: "+temp);
                ps.setObject(2,temp);
                ps.execute();
            }
        }
        if (ps != null) {ps.close();}
        logger.debug("exiting storeVOMSPDPPolicy");
    }
    
    //store the LCMAPS Resource that is associated with this
    //workspace
    
    public void storeLCMapsResource(String localName, LCMAPSResource lcmapsResource)
      throws SQLException {
           
          // An unknown local name yields ID 0, and the LCMAPS row is then stored under 0.
          int ID = getIDForLocalName(localName);
          Connection c = this.getConnection();
          // The three columns are ID, pool index and counter; loadLCMAPSResource reads columns 2
          // and 3 by position, and getNextCounter reads COUNTER.
          PreparedStatement ps = c.prepareStatement("INSERT INTO LCMAPS_TABLE VALUES(?,?,?)");
            
          ps.setObject(1, new Integer(ID));
          ps.setObject(2, lcmapsResource.getPoolIndex());
          // This counter value is what getNextCounter later finds taken when it looks for the
          // first free one.
          ps.setObject(3, new Integer(lcmapsResource.getCounter()));
          ps.execute();
          ps.close();
          returnConnection(c);
         
      }
    
    
    // -------------------------------------------------------------------------
    // LOAD METHODS
    // -------------------------------------------------------------------------
    
    public List getActiveWorkspaceIDs() throws WorkspaceDatabaseException {
        // Collects the LOCAL_NAME of every workspace row; an empty table gives an empty list.
        Vector activeLocalUserNamesVector = new Vector();
        Connection c = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            c = this.getConnection();
            ps = c.prepareStatement("SELECT LOCAL_NAME FROM WORKSPACE_TABLE ");
            rs = ps.executeQuery();
            while (rs != null && rs.next()) {
                activeLocalUserNamesVector.addElement(rs.getString(1));
            }
        } catch (SQLException sqlex) {
            throw new WorkspaceDatabaseException(sqlex);
        } finally {
            try {
                if (rs != null) { rs.close(); }
                if (ps != null) { ps.close(); }
                if (c != null) { returnConnection(c); }
            } catch (SQLException sqlex) {
                logger.error(sqlex);
            }
        }
        // The result is handed back as an ArrayList copy of the Vector.
        List returnList = new ArrayList(activeLocalUserNamesVector);
        logger.debug("exiting getActiveWorkspaceIDs");
        return returnList;

    }

    //loads the basic data
    public void load(WorkspaceResourceImpl resource, String localName) throws WorkspaceDatabaseException  {     
        
        // Fills resource from the WORKSPACE_TABLE row for localName, reading columns by the same
        // positions store writes them. With no matching row the resource is left untouched; with
        // several, each overwrites the last.
        Connection c = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            c = this.getConnection();
            ps = c.prepareStatement("SELECT * FROM WORKSPACE_TABLE WHERE LOCAL_NAME=?");
            ps.setObject(1, localName);
            rs  = ps.executeQuery();
            while( rs != null && rs.next() ) {
                // The ID is kept only to fetch the child rows below.
                int ID = rs.getInt(1);
                logger.debug("ID: "+ID);
                resource.setLocalName(rs.getString(2));
                resource.setCreationMechanism(rs.getString(3));
                resource.setCallerDN(rs.getString(4));
                resource.setPrimaryAttr(rs.getString(5));
                Calendar tempCalendar = Calendar.getInstance();
                tempCalendar.setTimeInMillis(rs.getLong(6));
                resource.setCreationTime(tempCalendar);
                tempCalendar.setTimeInMillis(rs.getLong(7));
                resource.setTerminationTime(tempCalendar);
                // When a flag is false the setter is not called at all, so the resource keeps
                // whatever it already held for that field.
                if (rs.getBoolean(8)) {
                    resource.setAccessPolicy(getAccessPolicyDNs(ID));
                }
                if (rs.getBoolean(9)) {
                    resource.setCreatorAttributesVector(getCreatorAttributes(ID));
                }
                // Column 10, the VO, may be NULL, and then setVO receives null.
                resource.setVO(rs.getString(10));
                // The VOMS policy is loaded with no flag check; a workspace with no VOMS rows gets
                // a policy with two empty lists.
                resource.setAuthzPolicy(getVOMSPDPPolicy(ID));
            }
            
        } catch (SQLException sqlex) {
            logger.error("Error loading resource" + sqlex);
            throw new WorkspaceDatabaseException("Error loading resource", sqlex);
        } 
        
        finally {
            try {
                // The child getters above each borrow and return their own connection while c is
                // still open, so a load holds at most two connections at once.
                if (ps != null) {ps.close(); }
                if (rs != null) {rs.close(); }
                if (c != null) {
                    this.returnConnection(c);
                }
            } catch (SQLException sqlex2) {
                logger.error("error closing prepared statement", sqlex2);
            }
        }

        logger.debug("exit load");
    }

    //used by load, to load any creator attributes of the resource
    private Vector getCreatorAttributes(int id) throws SQLException {
        // Rows are returned in result-set order; no rows gives an empty Vector, not null.
        Vector creatorAttrVector = new Vector();
        Connection c = getConnection();
        PreparedStatement ps = c.prepareStatement("SELECT CREATOR_ATTRIBUTES FROM CREATOR_ATTRIBUTE_TABLE WHERE ID=?");
        ps.setObject(1, new Integer(id));
        ResultSet rs = ps.executeQuery();
        if (rs != null) {
            // Unlike getAccessPolicyDNs, null values are added as they are.
            while (rs.next()) {
                creatorAttrVector.add(rs.getString(1));
            }
            rs.close();
        }
        ps.close();
        returnConnection(c);
        return creatorAttrVector;
    }

    //used by load, to load access policy DNs
    private Vector getAccessPolicyDNs(int id) throws SQLException {
        Vector policyVector = new Vector();
        Connection c = getConnection();
        PreparedStatement ps = c.prepareStatement("SELECT DN_POLICY FROM ACCESS_POLICY_DN_TABLE WHERE ID=?");
        ps.setObject(1, new Integer(id));
        ResultSet rs = ps.executeQuery();
        if (rs != null) {
            while (rs.next()) {
                String policyString = rs.getString(1);
                // NULL DN values are skipped, so the Vector holds only non-null Strings.
                if (policyString != null) {
                    policyVector.add(policyString);
                }
            }
            rs.close();
        }
        ps.close();
        returnConnection(c);
        return policyVector;
    }   
    
    /**
     * Loads all information relative to Globus/Voms Authz system
     * Similar to storeVOMSPDPPolicy.
     * @return VomsPDPPolicy Authz policy holding the stored DNs and attributes
     */
    private VomsPDPPolicy getVOMSPDPPolicy(int ID) throws SQLException {
        // Two queries run on one connection: DNs first, then attributes.
        Connection c = getConnection();  
        ArrayList DNList = new ArrayList();
        ArrayList attrList = new ArrayList();
        
        
        PreparedStatement ps= c.prepareStatement("SELECT DN FROM  VOMS_DN_TABLE WHERE ID= ?");
        ps.setObject(1,new Integer(ID));
        ResultSet rs = ps.executeQuery();
        String temp;
        
        // Collects every DN under ID in result order, NULLs included.
        while(rs!=null && rs.next()){
            temp = rs.getString(1);
            DNList.add(temp);
        }
        ps.close();
        
        ps= c.prepareStatement("SELECT ATTRIBUTE FROM VOMS_ATTRIBUTES_TABLE WHERE ID= ?");
        ps.setObject(1,new Integer(ID));
        rs=ps.executeQuery();
        if (rs != null) {
            while(rs.next()){
                attrList.add(rs.getString(1));
            }
            rs.close();
        }
        ps.close();
        returnConnection(c);
       
        // The policy is built empty and then filled, so both setters always receive lists, which
        // are empty when no rows exist.
        VomsPDPPolicy authzPolicy = new VomsPDPPolicy(null, null);
        authzPolicy.setDNs(DNList);
        authzPolicy.setAttrs(attrList);
        
        return authzPolicy;
        
    }
    
    //loads the LCMAPS Resource for the workspace with the given localname
    public void loadLCMAPSResource(String localName,LCMAPSResource resource)
      throws SQLException {
      // Lookup happens before the connection is borrowed; an unknown name gives ID 0, whose rows,
      // if any, are loaded.
      int ID = getIDForLocalName(localName);
      Connection c = this.getConnection();
      try {
          PreparedStatement ps=c.prepareStatement("SELECT * FROM LCMAPS_TABLE WHERE ID = ? ");
          ps.setObject(1, new Integer(ID));
          ResultSet rs = ps.executeQuery();
          if (rs != null) {
              // With several rows for one ID, the last one read decides both fields; with none,
              // the resource is left unchanged.
              while (rs.next()) {
                  resource.setPoolIndex(rs.getString(2));
                  resource.setCounter(rs.getInt(3));
              }
              rs.close();
          }
          ps.close();
      } finally {
          // The connection is returned even when the query throws.
          this.returnConnection(c);
      }
    }
    
    
    
    
    // -------------------------------------------------------------------------
    // GET CONNECTION METHODS
    // -------------------------------------------------------------------------
    
    public Connection getConnection() throws SQLException {
        // Each call borrows a fresh connection; every borrower has to hand it back through close,
        // which returnConnection does.
        return this.dataSource.getConnection();
    }

    /**
     * Closing a connection from a pooled DataSource returns it to the pool. Errors on close are
     * logged, not thrown, so the caller's cleanup goes on.
     */
    private void returnConnection(Connection connection) {
        if (logger.isTraceEnabled()) {
            logger.trace("returnConnection()"); 
        }
        if (connection != null) {
            try {
                connection.close();
            } catch(SQLException e) {
                logger.error("", e);
            }
        }
    }
    
    // -------------------------------------------------------------------------
    // CHECK FOR DUPLICATE RESOURCES
    // -------------------------------------------------------------------------
    
    public void checkForDuplicate(String localName) throws NoSuchResourceException,
      ResourceException, 
      LimitException {
      // Never returns normally: an existing row raises LimitException and a missing one raises
      // NoSuchResourceException, so callers must read the answer from the exception type.
      Connection c = null;
      PreparedStatement ps = null;
      ResultSet rs = null;
      try {
        c = this.getConnection();
        ps = c.prepareStatement("SELECT * FROM WORKSPACE_TABLE WHERE LOCAL_NAME=?");
        ps.setObject(1, localName);
        rs = ps.executeQuery();
        // Only the existence of a row matters; its columns are never read.
        if (rs.next()) {
          throw new LimitException();
        } else {
          throw new NoSuchResourceException();
        }
      } catch (SQLException e) {
        // Only SQL failures are wrapped; the two deliberate exceptions above pass straight
        // through.
        throw new ResourceException(e);
      } finally {
        try {
          if (ps != null) { ps.close(); }
          if (rs != null) { rs.close(); }
        } catch (SQLException sql) {
          logger.error("error closing prepared statement", sql);
        }
        if (c != null) {
            returnConnection(c);
        }
      }
    }
    
    
    
    //determine if resource can be created, depending on number
    //of workspaces that are already there for this caller
    public boolean resolvePolicy(String DN,String primaryAttr) throws WorkspaceException{
          // Counts the caller's workspaces and compares the count with maxWorkspaces.
          int counter = 0;
          Connection c = null;
          PreparedStatement ps = null;
          ResultSet rs = null;
          try {
              c = getConnection();
              // Without a primary attribute every workspace of the DN counts; with one, only rows
              // whose PRIMARY_ATTR equals it.
              if(primaryAttr == null) {
                  ps = c.prepareStatement("SELECT COUNT(*) FROM  WORKSPACE_TABLE WHERE CALLER_DN=?");
                  ps.setObject(1, DN);
              } else {
                   ps = c.prepareStatement("SELECT COUNT(*) FROM  WORKSPACE_TABLE" +
                          " WHERE CALLER_DN=? AND PRIMARY_ATTR=?");
                          ps.setObject(1, DN);
                          ps.setObject(2, primaryAttr);
              }        
              rs = ps.executeQuery();
              // COUNT(*) gives one row, so counter takes that value; counter stays 0 if no row
              // were returned.
              while (rs != null && rs.next()) {
                  counter = rs.getInt(1);
              }
          } catch(SQLException sql) {
                logger.error("Error getting number of workspaces", sql);
                throw new WorkspaceDatabaseException(sql);
          } finally {
              try {
                  if (ps != null) { ps.close(); }
                  if (rs != null) { rs.close(); }
                  if (c != null) { returnConnection(c); }
              } catch (SQLException sql2) {
                  logger.error("Error closing sql statement", sql2);
              }
          }
          // Equality already refuses: with maxWorkspaces 2, counts 0 and 1 give true and a count
          // of 2 gives false.
          if (counter >= maxWorkspaces) {
                logger.error("Reached maximum workspaces");
                return false;
          }
          return true;
          
    }
    
    
    public int getNextCounter(String DN, String attr) throws WorkspaceDatabaseException, LimitException {
       
        // A null DN returns -1 without touching the database.
        if (DN == null) {
            logger.error("DN is null, no next counter");
            return -1;
        }
        logger.debug("Maximum workspaces: "+maxWorkspaces);
       
        int nextCounter = 0;
        ArrayList idList = new ArrayList();
        ArrayList counterList = new ArrayList();
        Connection c = null;
        Statement statement = null;
        Statement tempStatement = null; 
        ResultSet rs = null;
        StringBuffer query = new StringBuffer();
        if(attr == null) {
            // The query text is built before any connection is borrowed; the DN and optional
            // attribute are bound as parameters below.
            query.append("SELECT ID FROM WORKSPACE_TABLE  WHERE CALLER_DN=?");
        } else{
            query.append("SELECT ID FROM WORKSPACE_TABLE WHERE CALLER_DN =?" +
                         " AND PRIMARY_ATTR=?");
        }
        try{
            c = getConnection();
            PreparedStatement idStatement = c.prepareStatement(query.toString());
            // Keeps a reference under statement so the finally block closes this prepared
            // statement.
            statement = idStatement;
            idStatement.setObject(1, DN);
            if (attr != null) {
                idStatement.setObject(2, attr);
            }
            logger.debug("Query to get IDs:" + query.toString());
            rs = idStatement.executeQuery();
            while(rs!=null && rs.next()){
                idList.add(new Integer(rs.getInt(1)));
            }
            // The check is strictly greater, unlike resolvePolicy: with maxWorkspaces 1, one
            // existing ID passes and two throw.
            if (idList.size() > maxWorkspaces) {
                logger.error("Reached maximum limit of workspaces");
                throw new LimitException();
            }
            if (idList.size() >= 1) {
                // List.toString gives "[3, 7]", and stripping the brackets leaves "3, 7" for the
                // IN clause. Only Integers are in the list, so the text holds only digits, commas
                // and spaces.
                String listString = idList.toString();
                listString = listString.substring(1,listString.length()-1);
                StringBuffer newQuery = new StringBuffer();
                newQuery.append("SELECT COUNTER FROM LCMAPS_TABLE WHERE ID IN (");
                newQuery.append(listString);
                // Workspaces with no LCMAPS row contribute no counter, so the list of taken
                // counters can be shorter than idList.
                newQuery.append(") ORDER BY ID");
                logger.debug(newQuery.toString());
                tempStatement=c.createStatement();
                // rs now points at the counter query result, and the finally block closes this
                // second result set.
                rs=tempStatement.executeQuery(newQuery.toString());
                while(rs!=null && rs.next()){
                    counterList.add(new Integer(rs.getInt(1)));
                }
                
                Integer[] takenList = (Integer[])counterList.toArray(new Integer[0]);
                // Counters come back ordered by workspace ID, so they are put in order of value
                // first.
                java.util.Arrays.sort(takenList);
                
                // The scan stops at the first position whose counter differs from its index, and
                // returns that index, or the list length when none differs. For example, [0, 1,
                // 3] gives 2, [0, 1, 2] gives 3, and a first counter other than 0 gives 0.
                int i=0;
                logger.debug("length: "+counterList.size());
                logger.debug("length: "+takenList.length);
                //the next counter is the first gap in the taken counters
                for(i=0;i<takenList.length;i++){
                    if(takenList[i].intValue() != i){
                        logger.debug("taken["+takenList[i]+"!="+i);
                        break;
                    }
                    // Records the count of the gapless prefix so far, so a run with no gap ends
                    // with the list length.
                    nextCounter = i+1;
                }
            } else if (idList.size() == 0) {
                logger.debug("First workspace for this user: " + DN);
                // A caller with no workspaces starts at counter 0.
                nextCounter = 0;
            }    
        }catch(SQLException sqlex){
            // A LimitException thrown above is not caught here and reaches the caller unchanged.
            throw new WorkspaceDatabaseException(sqlex);
         } finally{
            try{
                if(statement!=null){statement.close();}
                if(tempStatement!=null){tempStatement.close();}
                if(rs!=null){rs.close();}
                if(c!=null){returnConnection(c);}
            }catch(SQLException sqlex){
                logger.error("Error closing connections",sqlex);
            }
        }
        
        logger.debug("RETURNING THIS AS NEXT COUNTER: " + nextCounter);
        return nextCounter;    
       
    }
    
 
    // -------------------------------------------------------------------------
    // REMOVE METHODS
    // -------------------------------------------------------------------------
    
    
    public synchronized void removeFromAccessPolicy (String [] entries) throws WorkspaceDatabaseException {
        // Deletes matching DN rows from every workspace, not just one ID. The lock is the same
        // monitor getNextID uses, so the two never run at once.
        PreparedStatement ps   = null;
        Connection c   = null;
        try {
            c = getConnection();
            ps = c.prepareStatement("DELETE FROM  ACCESS_POLICY_DN_TABLE WHERE DN_POLICY=?");
            // A null array throws NullPointerException before any delete; each entry runs its own
            // DELETE, and all rows for a DN go in one delete.
            for (int i = 0; i < entries.length; i++) {
                logger.debug("Access Policy : "+entries[i]);
                ps.setObject(1,entries[i]);
                ps.execute();
            }  
        } catch (SQLException sql) {
            logger.error("Error removing access policies", sql);
            throw new WorkspaceDatabaseException(sql);
        } finally {
            try {
                if (ps != null) { ps.close(); }
                if (c != null) { returnConnection(c); }
            } catch (SQLException sql2) {
                logger.error("Error returning connection", sql2);
            }
        }
    }
    
    // remove the entry specified by the caller
    public void remove(String localName) throws WorkspaceDatabaseException {
        // Deletes the workspace row and its four child tables in one transaction. LCMAPS_TABLE and
        // LEASED_ACCOUNTS_TABLE are left alone; retireCounter clears the LCMAPS rows.
        logger.debug("REMOVING:" + localName);
        PreparedStatement ps   = null;
        Connection c = null;
        try {
            // The ID lookup runs before the transaction on its own connection; an unknown name
            // gives 0 and the deletes then target ID 0.
            int ID = getIDForLocalName(localName);

            c = getConnection();
            c.setAutoCommit(false);
            ps = c.prepareStatement("DELETE FROM WORKSPACE_TABLE WHERE ID=?");
            ps.setObject(1, new Integer(ID));
            ps.execute();
            // Each statement is closed before the variable is reused; the last one is closed in
            // the finally block.
            ps.close();

             ps = c.prepareStatement("DELETE FROM  ACCESS_POLICY_DN_TABLE WHERE ID=?");
            ps.setObject(1, new Integer(ID));
            ps.execute();
            ps.close();

            ps = c.prepareStatement("DELETE FROM  CREATOR_ATTRIBUTE_TABLE WHERE ID=?");
            ps.setObject(1, new Integer(ID));
            ps.execute();
            ps.close();

            ps = c.prepareStatement("DELETE FROM VOMS_ATTRIBUTES_TABLE  WHERE ID=?");
            ps.setObject(1, new Integer(ID));           
            ps.execute();
            ps.close();
            
            ps = c.prepareStatement("DELETE FROM VOMS_DN_TABLE WHERE ID=?");
            ps.setObject(1, new Integer(ID));
            ps.execute();
            
            // Nothing is visible to other connections until this commit.
            c.commit();
        } catch (SQLException e) {
            try {
                if (c != null) { c.rollback(); }
            } catch (SQLException e1) {
                // If the rollback fails, that exception is thrown instead of the original one.
                throw new WorkspaceDatabaseException("Exception in rollback of remove()", e1);
            }
            throw new WorkspaceDatabaseException("Exception in remove()", e);
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                    logger.error("Error closing prepared statement ", e);

                }
            }
            if (c != null) {
                try {
                    // Autocommit is restored before the connection goes back; a failure there is
                    // only logged.
                    c.setAutoCommit(true);
                } catch (SQLException e) {
                    logger.error("", e);
                }
                returnConnection(c);               
            }                      
        }
    }
    
   
    //remove the counter of the user upon destruction/termination of resource
     public void retireCounter (String localName) throws WorkspaceException {
        // Resolves the ID through WORKSPACE_TABLE, so it must run before remove; once the
        // workspace row is gone the name resolves to 0 and the workspace's LCMAPS rows stay
        // behind.
        PreparedStatement ps = null;
        Connection c = null;
        try {
                    
            int ID = getIDForLocalName(localName);
            logger.debug("retiring counter for "+localName+" "+ID);
            c = getConnection();
            ps = c.prepareStatement("DELETE FROM LCMAPS_TABLE  WHERE ID=?");
            ps.setObject(1, new Integer(ID));
            ps.execute();
        } catch (SQLException sqlex) {
            // SQL failures are wrapped as WorkspaceException.
            throw new WorkspaceException(sqlex);
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                    logger.error("Error closing prepared statement", e);
                }
            }
            if (c != null) {
                returnConnection(c);
            }
        }
    }
    
    
    // -------------------------------------------------------------------------
    // ADD METHODS
    // -------------------------------------------------------------------------
    
    
    public void addAuthzIdentity(String localName, String authzDN) throws WorkspaceDatabaseException {
        // Adds one DN row for the workspace in VOMS_DN_TABLE; the column list is named, so this
        // insert does not rely on column order. An unknown name stores the row under ID 0.
        Connection c = null;
        PreparedStatement ps = null;
        try {
            int ID = getIDForLocalName(localName);
            c = getConnection();
            ps = c.prepareStatement("INSERT INTO VOMS_DN_TABLE(ID,DN) VALUES(?,?) ");
            ps.setObject(1, new Integer(ID));
            ps.setObject(2, authzDN);
            ps.execute();
        } catch (SQLException sqlex) {
            throw new WorkspaceDatabaseException(sqlex);
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                    logger.error("Error closing prepared statement", e);

                }
            }
            if (c != null) {
                returnConnection(c);
            }
        }
    }
    
    /**
     * Deletes every row matching both ID and DN, so repeated entries for one DN go together; no
     * match is not an error.
     */
    public void removeAuthzIdentity(String localName, String authzDN) throws WorkspaceDatabaseException {
        Connection c = null;
        PreparedStatement ps = null;
        try {
            int ID = getIDForLocalName(localName);
            c = getConnection();
            ps = c.prepareStatement("DELETE FROM VOMS_DN_TABLE WHERE ID=? AND DN=?");
            ps.setObject(1, new Integer(ID));
            ps.setObject(2, authzDN);
            ps.execute();
        } catch (SQLException sqlex) {
            throw new WorkspaceDatabaseException(sqlex);
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                    logger.error("Error closing prepared statement", e);

                }
            }
            if (c != null) {
                returnConnection(c);
            }
        }
    }
    
    /**
     * Adds a single access policy row in (ID, DN) column order, the same layout
     * storeAccessPolicyDNs writes.
     */
    public void addAccessPolicy(String localName, String policyDN) throws WorkspaceDatabaseException {
        Connection c = null;
        PreparedStatement ps = null;
        try {
            int ID = getIDForLocalName(localName);
            c = getConnection();
            ps = c.prepareStatement("INSERT INTO ACCESS_POLICY_DN_TABLE VALUES(?,?)");
            ps.setObject(1, new Integer(ID));
            ps.setObject(2, policyDN);
            ps.execute();
        } catch (SQLException sqlex) {
            throw new WorkspaceDatabaseException(sqlex);
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                    logger.error("Error closing prepared statement", e);

                }
            }
            if (c != null) {
                returnConnection(c);
            }
        }
    }
    
    /**
     * Unlike removeFromAccessPolicy, the delete is limited to this workspace's ID.
     */
    public void removeAccessPolicy(String localName, String policyDN) throws WorkspaceDatabaseException {
        Connection c = null;
        PreparedStatement ps = null;
        try {
            int ID = getIDForLocalName(localName);
            c = getConnection();
            ps = c.prepareStatement("DELETE FROM  ACCESS_POLICY_DN_TABLE WHERE ID=? AND DN_POLICY=?");
            ps.setObject(1, new Integer(ID));
            ps.setObject(2, policyDN);
            ps.execute();
        } catch (SQLException sqlex) {
            throw new WorkspaceDatabaseException(sqlex);
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                    logger.error("Error closing prepared statement", e);

                }
            }
            if (c != null) {
                returnConnection(c);
            }
        }
    }
    
    // -------------------------------------------------------------------------
    // UPDATE METHODS
    // -------------------------------------------------------------------------
    
    public void updateTerminationTime(String localName,
                                      Calendar terminationTime) 
      throws WorkspaceDatabaseException {
      // Matches by LOCAL_NAME directly, without resolving an ID; an unknown name updates nothing
      // and raises no error. A null terminationTime throws NullPointerException.
      Connection c = null;
      PreparedStatement ps = null;
      try {
        c = this.getConnection();
        ps = c.prepareStatement("UPDATE WORKSPACE_TABLE" +
                                " SET TERMINATION_TIME=? WHERE LOCAL_NAME=?");
        // Stored as epoch milliseconds, the same form store writes and load reads.
        ps.setObject(1, new Long(terminationTime.getTimeInMillis()));
        ps.setObject(2, localName);
        ps.execute();
      } catch (SQLException sqlex) {
        throw new WorkspaceDatabaseException(sqlex);
      } finally {
        if (ps != null) {
          try {
            ps.close();
          } catch (SQLException e) {
            logger.error("Error closing prepared statement", e);
            
          }
        }
        if (c != null) {
          returnConnection(c);
        }
      }
    }


    // -------------------------------------------------------------------------
    // QUERY METHODS
    // -------------------------------------------------------------------------
    
    public ArrayList queryAccessPolicy(String DN, String attr, boolean all) throws WorkspaceDatabaseException {
        
        // Returns local names of workspaces whose access policy lists DN or whose creator
        // attributes include attr.
        ArrayList localUserNames = new ArrayList();
        Connection c   = null;
        Statement statement  = null;
        ResultSet  rs = null;
        try {
            Vector matchedIDs =  getIDForAccessPolicyDNs(DN);
            // Appends the attribute matches to the DN matches in the same Vector, giving a union;
            // an ID found by both appears twice, which the IN list tolerates.
            matchedIDs = getIDForCreatorAttribute(matchedIDs, attr);
            c = getConnection();
            statement  = c.createStatement();
            // With all false the driver returns at most one row, so the result has at most one
            // name.
            if (!all) { statement.setMaxRows(1); }
            StringBuffer query=new StringBuffer();
            query.append (" SELECT LOCAL_NAME "+
                 " FROM WORKSPACE_TABLE" +
                 " WHERE ID IN(");
            // Builds the comma-separated ID list, e.g. IDs 4 and 9 give "IN(4,9)". The IDs come
            // from integer columns, so only digits and commas enter the text.
            if (matchedIDs.size() > 1) { 
                query.append(matchedIDs.elementAt(0));
                for (int i = 1; i < matchedIDs.size(); i++) {
                    query.append(",");
                    query.append(matchedIDs.elementAt(i));
                }
            } else if(matchedIDs.size() == 1) {
                query.append(matchedIDs.elementAt(0));
            }
            query.append (")");
            logger.debug(query.toString());
            // An empty ID list would make "IN()", which is not valid SQL, so the query is skipped
            // and an empty list returned.
            if(matchedIDs.size() > 0 ) {
	            rs = statement.executeQuery(query.toString());
	            String  temp ;
	            while (rs != null && rs.next()) {
	                temp = rs.getString(1);
	                logger.debug("localname in : "+temp);
	                localUserNames.add(temp);
	            }
            }
        } catch(SQLException sqlex) {
            throw new WorkspaceDatabaseException(sqlex);
        } finally {
            try {
                if (statement != null) { statement.close(); }
                if (rs != null) { rs.close(); }
                if (c != null) { returnConnection(c); }
            } catch (SQLException sqlex2) {
                logger.error("Error closing preparedStatement",sqlex2);
            }
        }
        return localUserNames;
    }
    
    /**
     * Collects the ID of every workspace whose access policy contains DN, repeats included.
     */
    private Vector getIDForAccessPolicyDNs(String DN) throws SQLException {
        Vector IDs = new Vector();
        Connection c = getConnection();
        PreparedStatement ps = c.prepareStatement("SELECT ID  FROM ACCESS_POLICY_DN_TABLE WHERE DN_POLICY=?");
        ps.setObject(1, DN);
        ResultSet rs = ps.executeQuery();
        while (rs != null && rs.next()) {
            IDs.add(new Integer(rs.getInt(1)));
        }
        if (rs != null) { rs.close(); }
        ps.close();
        returnConnection(c);
        return IDs;
    }
    
    /**
     * Adds to and returns the Vector passed in. A null attr binds SQL NULL, and "=" against NULL
     * matches no rows.
     */
    private Vector getIDForCreatorAttribute(Vector IDs , String attr) throws SQLException {
        Connection c = getConnection();
        PreparedStatement ps = c.prepareStatement("SELECT ID  FROM CREATOR_ATTRIBUTE_TABLE WHERE CREATOR_ATTRIBUTES=?");
        ps.setObject(1, attr);
        ResultSet rs = ps.executeQuery();
        while (rs != null && rs.next()) {
            IDs.add(new Integer(rs.getInt(1)));
        }
        if (rs != null) { rs.close(); }
        ps.close();
        returnConnection(c);
        return IDs;
    }
    
    /**
     * Returns 0 when no row matches, which store and the lookup-based methods treat as "no
     * workspace"; with several rows the last one read wins.
     */
    private int getIDForLocalName(String localName) throws SQLException {
        int ID = 0;
        Connection c = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            c = this.getConnection();
            ps = c.prepareStatement("SELECT ID FROM WORKSPACE_TABLE WHERE LOCAL_NAME=?");
            ps.setObject(1,localName);
            rs = ps.executeQuery();
            while (rs != null && rs.next()) {
                ID = rs.getInt(1);
            }
        } catch (SQLException sql) {
            // Rethrown unchanged so callers see the raw SQLException.
            throw sql;
        } finally {
            if (rs != null) { rs.close(); }
            try {
                if (ps != null) { ps.close(); }
            } catch (SQLException sql) {
                logger.error(sql);
            }
            if (c != null) { returnConnection(c); }
        }
        return ID;
    }
    
    /**
     * Inserts columns in the order local name, pool name, status, which must match the table
     * layout.
     */
    public void storeLeasedAccount(String localName, String poolName, String status) 
      throws WorkspaceDatabaseException {
        Connection c = null;
        PreparedStatement ps = null;
        try {
            c = this.getConnection();
            ps = c.prepareStatement("INSERT INTO  LEASED_ACCOUNTS_TABLE VALUES(?,?,?)");
            ps.setObject(1,localName);
            ps.setObject(2,poolName);
            ps.setObject(3,status);
            ps.executeUpdate();
        } catch (SQLException sql) {
            throw new WorkspaceDatabaseException(sql);
        } finally {
            try {
                if (ps != null) { ps.close(); }
            } catch (SQLException sql) {
                logger.error(sql);
            }
            if (c != null) { returnConnection(c); }
        }
    }

    /**
     * Only rows whose status is exactly "Free" count; other statuses used in this class are
     * "Quarantined" and "Inactive".
     */
    public LinkedList getFreeLocalNames(String poolName) 
      throws WorkspaceDatabaseException {

        Connection c = null;
        LinkedList names = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            c = this.getConnection();
            names = new LinkedList();
            ps = c.prepareStatement("SELECT LOCAL_NAME FROM LEASED_ACCOUNTS_TABLE" +
                    " WHERE POOL_NAME=? AND STATUS=?");
            ps.setObject(1,poolName);
            ps.setObject(2, "Free");
            rs = ps.executeQuery();
            while (rs != null && rs.next()) {
                names.add(rs.getString(1));
            }
        } catch (SQLException sql) {
            throw new WorkspaceDatabaseException(sql);
        } finally {
            try {
                if (rs != null) { rs.close(); }
                if (ps != null) { ps.close(); }
            } catch (SQLException sql) {
                logger.error(sql);
            }
            if (c != null) { returnConnection(c); }
        }
        return names;
    }
    
    //deletes the pool-account mapping for the caller
    public void deleteLeasedAccountMapping(String poolName, String localName) throws SQLException {
       // Removes every row for this pool and account pair; SQL errors reach the caller unwrapped.
       logger.debug("DELETING MAPPING FOR: "+poolName+" account: "+localName);
        Connection c = null;
        PreparedStatement ps = null;
        try {
            c = this.getConnection();
            ps = c.prepareStatement("DELETE FROM  LEASED_ACCOUNTS_TABLE" +
                    " WHERE POOL_NAME=? AND LOCAL_NAME=?");
            ps.setObject(1,poolName);
            ps.setObject(2,localName);
            ps.executeUpdate();
        } catch (SQLException sql) {
            throw sql;
        } finally {
            if (ps != null) { ps.close(); }
            if (c != null) { returnConnection(c); }
        }
    }
  
    /**
     * With several rows for the name the last one read wins; no row gives null.
     */
    public String getLeasedAccountPoolName(String localName) throws SQLException {
        String poolName=null;
        Connection c = this.getConnection();
        PreparedStatement ps = c.prepareStatement("SELECT POOL_NAME  FROM LEASED_ACCOUNTS_TABLE WHERE LOCAL_NAME=?");
         ps.setObject(1,localName);
         ResultSet rs = ps.executeQuery();
         if (rs != null) {
             while (rs.next()) {
                 poolName=  rs.getString(1);
             }
             rs.close();
         }
         ps.close();
         this.returnConnection(c);
        return poolName;
    }
    
    
    //Methods used for leased accounts.
    public void initializeLeasedAccounts(String dnPolicyFileLocation,
                                         String attrPolicyFileLocation,
            final String poolFileLocation) throws WorkspaceException {
        // Must run before getPoolName or getPoolAccounts. Files load in order, so a failure in one
        // leaves the later maps and pools not loaded.
        try {
            logger.debug("Loading DN Policy from : "+dnPolicyFileLocation);
            dnPolicyFile.load(dnPolicyFileLocation);
            logger.debug("Loading Attr Policy from : "+attrPolicyFileLocation);
            attrPolicyFile.load(attrPolicyFileLocation);
             loadPoolFiles(poolFileLocation);
        } catch (IOException ioe) {
            throw new WorkspaceException("Error loading policy files", ioe);
        }
    }
    
    //loads pool files total of all pool accounts 
    
    private void loadPoolFiles(String poolFileLocation) throws IOException {
        // Each pool file's name becomes a pool name, and each non-blank line becomes one account
        // in it.
        logger.debug("PoolFile Location : "+poolFileLocation);
        
        // File.list returns null when the path is not a readable directory, and the loop below
        // would then throw NullPointerException.
        File poolPath = new File(poolFileLocation);
        
        String[] listing = poolPath.list();
        
        
        for (int i=0;i<listing.length;i++) {
            // Names are appended with no separator, so the location must end with one, e.g.
            // "pools/" plus "grid" gives "pools/grid".
            String filePath = poolFileLocation + listing[i];
            logger.debug("Reading File : "+filePath);
            File pool = new File(filePath);
            List poolAccountsList = new LinkedList();
            // Entries that are not regular files, such as subdirectories, are skipped.
            if(pool.isFile()) {
                logger.debug("this is a file");
                InputStream in = null;
                try {
                    in = new FileInputStream(pool);
                    BufferedReader reader = new
                            BufferedReader(new InputStreamReader(in));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Trim whitespace
                        line = line.trim();
                        // Blank lines are skipped; repeated accounts are kept.
                        if (line.length() > 0) {
                            logger.debug("pool account : "+line);
                            poolAccountsList.add(line);
                        }
                    }
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e) {
                            logger.error("", e);
                        }
                    }
                }
                // A later load with the same file name replaces that pool's list; pools from
                // earlier loads with other names stay in the map.
                poolNameMapping.put(pool.getName(),poolAccountsList);
            }
        }     
    }
    
    
    
    public String getPoolName(String callerDN, String primaryAttr,
                              Vector creatorAttributesVector) {
        // The DN file is consulted first, and attributes only when the DN has no entry.
        String poolName = dnPolicyFile.getUserID(callerDN);
        if (poolName != null) {
            // A DN entry must start with a dot to count; e.g. ".grid" returns "grid".
            if (poolName.startsWith(".")) {
                // Removes just the leading dot that marks a pool entry.
                poolName = poolName.substring(1,poolName.length());
                logger.debug("poolname from DN file : "+poolName);
                return poolName;
            }
        } else {
           // The primary attribute is tried first, then the creator attributes in vector order,
           // and the first hit wins. creatorAttributesVector must be non-null whenever the primary
           // attribute has no mapping.
           // jglobus 2.1.0's GridMap refuses a null ID, so a missing primary attribute maps to no pool.
           poolName = primaryAttr == null ? null : attrPolicyFile.getUserID(primaryAttr);
            // Creator attributes are only tried when the primary attribute gave nothing.
            if(poolName == null) {
                logger.debug("primaryAttr not found in attrPolicy file");
                logger.debug("checking for other attributes");
                for (int i = 0; i < creatorAttributesVector.size(); i++) {
                     String tempAttrString =
                             (String)creatorAttributesVector.elementAt(i);
                     poolName = attrPolicyFile.getUserID(tempAttrString);
                     if (poolName != null) {
                         break;
                     }
                }
            } 
            if (poolName != null) {
                // The first character is dropped whatever it is, e.g. ".atlas" gives "atlas".
                poolName = poolName.substring(1,poolName.length());
                logger.debug("poolName found in attr policy file" + poolName);
                return poolName;
            }
        }
        // Reached with null when nothing matched, or with the unchanged entry when the DN entry
        // has no leading dot, in which case the attribute file is never consulted.
        return poolName;
    }
    
    //get the leased accounts for the callers pool
    public LinkedList getPoolAccounts(String poolName)
    throws WorkspaceDatabaseException{
        // Returns the list held in the mapping itself, so changes made through it change the
        // mapping. An unknown pool, or none, gives null.
        logger.debug("poolName : "+poolName);
        return poolName == null ? null : (LinkedList)poolNameMapping.get(poolName);
    }
        
    /**
     * Returns the live mapping itself, so callers see later loads and their changes affect
     * getPoolAccounts.
     */
    public Hashtable getAccountsPool() {
        return poolNameMapping;
    }
        
    /*
     * Sets the leased account status by deleting the
     * pool,account,status triple and inserting it again
     * within one transaction.
     */
           
    public void setLeasedAccountStatus(String localName,String poolName, String status)
      throws WorkspaceDatabaseException {
        PreparedStatement ps = null;
        Connection c = null;
        try{
            c = this.getConnection();
            c.setAutoCommit(false);
            // Deleting by pool and name first collapses any duplicate rows into the single row
            // inserted next, and an account with no row gains one.
            ps = c.prepareStatement("DELETE FROM  LEASED_ACCOUNTS_TABLE"
                        +" WHERE POOL_NAME=? AND LOCAL_NAME=?");
            ps.setObject(1,poolName);
            ps.setObject(2,localName);
            ps.executeUpdate();
            ps = c.prepareStatement("INSERT INTO  LEASED_ACCOUNTS_TABLE"
                    +" VALUES(?,?,?)");
            ps.setObject(1, localName);
            ps.setObject(2, poolName);
            ps.setObject(3, status);
            ps.executeUpdate();
            // Both statements commit together, so other connections never see the account missing
            // between the delete and the insert.
            c.commit();
        } catch(SQLException e){
            String err = "error setting leased account status to: "+status;
            logger.error(err,e);
            throw new WorkspaceDatabaseException(err,e);
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                    logger.error("", e);
                }
            }
            if (c != null) {
                try {
                    // Autocommit is restored before the connection goes back; a failure there is
                    // only logged.
                    c.setAutoCommit(true);
                } catch (SQLException e) {
                    logger.error("", e);
                }
                returnConnection(c);
            }
         }
            
    }
    
    //get the quarantined accounts on the system
    public Hashtable getQuarantined()
      throws WorkspaceDatabaseException {
        // Groups quarantined accounts by pool: each key is a pool name and its LinkedList holds
        // the local names in result order.
        Connection c = null;
        Hashtable quarantined = new Hashtable();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            c = getConnection();            
            ps = c.prepareStatement("SELECT POOL_NAME,LOCAL_NAME FROM LEASED_ACCOUNTS_TABLE" +
                    " WHERE STATUS='Quarantined'");
            rs = ps.executeQuery();
            while(rs!=null && rs.next()) {
                String poolname = rs.getString(1);
                String localname = rs.getString(2);
                // The first account of a pool creates its list; later ones are appended to it.
                if(quarantined.containsKey(poolname)) {
                    ((LinkedList)quarantined.get(poolname)).add(localname);
                } else {
                    LinkedList locals = new LinkedList();
                    locals.add(localname);
                    quarantined.put(poolname,locals);
                }
            }
        } catch(SQLException sql){
            throw new WorkspaceDatabaseException(sql);
        } finally{
            try{
                if(rs!=null){rs.close();}
                if(ps!=null){ps.close();}
            } catch(SQLException sql){
                logger.error(sql);
            }
            if(c!=null){
                returnConnection(c);
            }
        }  
        return quarantined;  
    }
    
    //get the inactive accounts on the system
    public Hashtable getInactiveAccounts()
      throws WorkspaceDatabaseException {
        // Same grouping as getQuarantined but for status 'Inactive'; no matching rows gives an
        // empty Hashtable.
        Connection c = null;
        Hashtable inactive = new Hashtable();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            c = getConnection();
       
        ps = c.prepareStatement("SELECT POOL_NAME,LOCAL_NAME FROM LEASED_ACCOUNTS_TABLE" +
                    " WHERE STATUS='Inactive'");
        rs = ps.executeQuery();
        while(rs!=null && rs.next()) {
            String poolname = rs.getString(1);
            String localname = rs.getString(2);
            // The first account of a pool creates its list; later ones are appended to it.
            if(inactive.containsKey(poolname)) {
                ((LinkedList)inactive.get(poolname)).add(localname);
        
            } else {
                LinkedList locals = new LinkedList();
                locals.add(localname);
                inactive.put(poolname,locals);
            }
        }
        } catch(SQLException sql){
            throw new WorkspaceDatabaseException(sql);
        } finally{
            try{
                if(rs!=null){rs.close();}
                if(ps!=null){ps.close();}
            } catch(SQLException sql){
                logger.error(sql);
            }
            if(c!=null){
                returnConnection(c);
            }
        } 
        return inactive;
    }
}
