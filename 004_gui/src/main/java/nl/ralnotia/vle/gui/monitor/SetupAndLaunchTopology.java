/*
 * Reads a serialized workflow topology from an XML file, applies the parameter, host and
 * task-farming options from the command line, submits the topology with a delegated grid
 * credential, and then prints runtime status events until every farmed copy has finished or
 * failed. The constructor fixes the order: load, create the factory, parse the options, launch,
 * subscribe. Parsing edits the shared topology directly for hosts and farming, but only collects
 * parameter values in a map that setupParameter copies onto the modules once all options are read.
 * The launch step sets rmClient, which saving and subscribing both read. The two counters are
 * shared with the synchronized event callback, which ends the program.
 */
package nl.ralnotia.vle.gui.monitor;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import nl.ralnotia.vle.gui.fe.Gsi3GridProxyInit;
import nl.ralnotia.vle.gui.fe.rt.DelegationCredential;
import nl.ralnotia.vle.gui.jg.ConstantsAndUtils;
import nl.ralnotia.vle.gui.jg.MainGraphPanel;
import nl.ralnotia.vle.htopology.RTSM.EventType;
import nl.ralnotia.vle.rt.RMClientI;
import nl.ralnotia.vle.rt.RMClientImpl;
import nl.ralnotia.vle.wfd.AtomicModuleI;
import nl.ralnotia.vle.wfd.ModuleI;
import nl.ralnotia.vle.wfd.ParameterDescrI;
import nl.ralnotia.vle.wfd.ParameterI;
import nl.ralnotia.vle.wfd.RangeI;
import nl.ralnotia.vle.wfd.TaskFarmingI;
import nl.ralnotia.vle.wfd.TaskFarmingListI;
import nl.ralnotia.vle.wfd.TopologyI;
import nl.ralnotia.vle.wfd.VLEXMLFactory;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.globus.gsi.GlobusCredential;
import org.globus.gsi.GlobusCredentialException;

/**
 * Command-line launcher that sets up a WSVLAM topology, submits it and monitors its execution
 */
public class SetupAndLaunchTopology implements MonitoringEventListener {
    String fileName = null;
    // xml file
    TopologyI topology = null;
    // monitor
    MonitorExecution monitor = null;
    // module/parameter data
    HashMap<String, HashMap<String, String>> moduleNameID_parameterNameValue = new HashMap<String, HashMap<String, String>>();
    // rm client
    ServiceNotificationConsumer notificationConsumer = null;
    /**
     * Set by launchTopology on submission, then read by saveTopology and by setupNotification to
     * find the farmed copies.
     */
    RMClientI rmClient = null;
    HashMap<String, String> idToName = new HashMap<String, String>();
    // other
    int nModules = 0;
    /**
     * The factory must exist before any farm option is parsed, because each setup*FarmInfo call
     * builds its objects through it.
     */
    VLEXMLFactory factory;
    /**
     * The four fields below are scratch holders: each farm option replaces them with new objects,
     * so every entry added to the topology is a separate instance.
     */
    TaskFarmingI farmingInfo;
    RangeI rangeInfo;
    TaskFarmingListI listInfo;
    ParameterDescrI parameterDescr;
    /**
     * Stays null unless -save is given, in which case launchTopology writes the submitted result
     * to this path.
     */
    String saveFilename = null;

    //=======================================================================================================

    public SetupAndLaunchTopology(String[] args) throws Exception {
        // args[0] is always the topology path; main has already ensured that at least one argument
        // exists.
        loadTopology(args[0]);
        //      Instantiate VLE factory
        //      Also initialize various class needed for farming parameter
        instantiateFactory();
        //      Parse arguments and setup the topology accordingly
        parseCommandLineArgumentsAndSetupTopology(args);
        //      Get grid proxy, delegate credential and launch topology
        launchTopology();
        // Subscribing has to wait for the launch, because the farmed topologies and their
        // endpoints come from the rmClient that submission returns; the program then ends from
        // notificationOccured.
        setupNotification();
    }

    //=======================================================================================================
    /*
     *  ************************************* Construction phase *****************************************
     */
    void loadTopology(String fileName) {
        // The try-with-resources block closes the decoder and the file whether or not reading
        // succeeds.
        try (XMLDecoder decoder =
                    new XMLDecoder(new BufferedInputStream(new FileInputStream(fileName)))) {
            // Only the first object in the file is read; a missing file, bad XML or a failed cast
            // all end the program with status 0.
            topology = (TopologyI) decoder.readObject();
        } catch (Exception e) {
            System.out.println("Failed to open topology xml");
            System.exit(0);
        }
    }

    void parseCommandLineArgumentsAndSetupTopology(String[] args) throws Exception {

        // Starts at 1 because index 0 is the topology file; each branch advances i past the tokens
        // it consumes.
        int i = 1;
        // Initialize parameter setting, as subject for later settings to user workflow
        while (i < args.length) {
            // The option token is consumed before matching, so an unrecognized token is simply
            // skipped and the loop moves on.
            String type = args[i++];
            if (type.equals("-farmrange")) {
                // Check if command line has minimum number of arguments
                if (i + 3 < args.length) {
                    // Retrieve module-parameter info and range (begin, end, step)
                    String moduleNameIDParam = args[i++];
                    // The guard above needs the four tokens at i..i+3; for example, with args
                    // [t.xml, -farmrange, m.1.p, 0, 10, 2], i is 2 and 2+3 < 6 holds.
                    String begin = args[i++];
                    String end = args[i++];
                    String step = args[i++];
                    setupRangeFarmInfo(moduleNameIDParam, begin, end, step);
                    System.out.printf("\nRange for module %s: begin %s end %s step %s ", moduleNameIDParam, begin, end, step);
                } else {
                    System.out.println("Wrong farm range arguments");
                    System.exit(0);
                }
            } else if (type.equals("-farmlist")) {
                // Try to retrieve module-parameter info and number of list values
                String moduleNameIDParam = args[i++];
                // Here the name and the count are read before any bounds check, so a missing token
                // or a non-numeric count throws out of the constructor instead of printing the
                // error below.
                int nList = Integer.parseInt(args[i++]);
                // Check whether the command line has necessary arguments
                if (i + nList <= args.length) {
                    // The guard needs exactly nList more tokens: with i = 4, nList = 3 and 7
                    // arguments, 4+3 <= 7 holds and tokens 4 to 6 become the list.
                    String[] listValues = new String[nList];
                    for (int j = 0; j < nList; j++) {
                        listValues[j] = args[i++];
                    }
                    setupListFarmInfo(moduleNameIDParam, nList, listValues);
                    System.out.printf("\nList for module %s with values ", moduleNameIDParam);
                    for (String v : listValues) {
                        System.out.printf("\n  %s", v);
                    }
                } else {
                    System.out.println("Wrong farm list arguments");
                    System.exit(0);
                }
            } else if (type.equals("-paramvalue")) {
                String moduleNameIDParam = args[i++];
                String value = args[i++];
                // Rejoin a value that was split on whitespace, up to the next option
                while (i < args.length && !args[i].equals("-farmrange") && !args[i].equals("-farmlist")
                        && !args[i].equals("-paramvalue") && !args[i].equals("-save") && !args[i].equals("-modulehost")) {
                    // Appends the following tokens with single spaces until the next known option
                    // or the end, so "-paramvalue m.1.p hello world -save x" stores "hello world".
                    // A value token that spells an option name ends the value there.
                    value = value + " " + args[i++];
                }
                // The value is only recorded here; it reaches the module when setupParameter runs
                // after the loop.
                insertModuleParameterValueTriplet(moduleNameIDParam, value);
                System.out.printf("\nParameter value for module %s with value %s ", moduleNameIDParam, value);
            } else if (type.equals("-modulehost")) {
                String moduleNameID = args[i++];
                String value = args[i++];
                // Unlike -paramvalue, the host is written into the topology straight away.
                insertModuleHostname(moduleNameID, value);
                System.out.printf("\nHostname for module %s with value %s ", moduleNameID, value);
            } else if (type.equals("-save")) {
                // If -save is given more than once, the last file name wins.
                saveFilename = args[i++];
            }
        }

        // Runs once after every option has been read, so when the same parameter is given twice
        // the later value has already replaced the earlier one in the map.
        setupParameter();
    }

    /**
     * Each call appends a new farming entry to the topology, so several -farmrange options add up
     * rather than replace each other.
     */
    void setupRangeFarmInfo(String moduleNameIdParamName, String begin, String end, String interval) {
        try {
            // Instantiate class
            farmingInfo = factory.createTaskFarming();
            rangeInfo = factory.createRange();
            // Set the ranges
            rangeInfo.setBegin(new BigDecimal(begin));
            rangeInfo.setEnd(new BigDecimal(end));
            rangeInfo.setInterval(new BigDecimal(interval));
            // Setup parameter description
            parameterDescr = parseParameterDescription(moduleNameIdParamName);
            farmingInfo.setParameter(parameterDescr);
            // Put the range
            farmingInfo.setRange(rangeInfo);
            // Put the farming info
            topology.getTaskFarming().add(farmingInfo);
        } catch (Exception e) {
            System.out.println("Failed to setup task farming info");
            System.exit(0);
        }
    }

    /**
     * The array is stored as given, and its elements stay strings, with no numeric check.
     */
    void setupListFarmInfo(String moduleNameIdParamName, int nList, String[] listValues) {
        try {
            // Instantiate class
            farmingInfo = factory.createTaskFarming();
            listInfo = factory.createTaskFarmingList();
            // Setup the list values
            listInfo.setElement(listValues);
            // Setup parameter description
            parameterDescr = parseParameterDescription(moduleNameIdParamName);
            farmingInfo.setParameter(parameterDescr);
            // Put the list
            farmingInfo.setList(listInfo);
            // Put the farming info
            topology.getTaskFarming().add(farmingInfo);
        } catch (Exception e) {
            System.out.println("Failed to setup task farming info");
            System.exit(0);
        }
    }

    /**
     * Splits on a literal dot, since the regex escapes it: "engineModel.model.parameter1" gives
     * instance ID "model" and name "parameter1". The module name in part 0 is not used, and
     * anything after a further dot is dropped.
     */
    ParameterDescrI parseParameterDescription(String moduleNameIdParamName) {
        // moduleNameIdParamName should be ModuleName.ModuleID.ParameterName
        ParameterDescrI result = null;
        String modNameIdPar[] = moduleNameIdParamName.split("\\.");
        try {
            result = factory.createParameterDescr();
            // Input with fewer than three parts fails on this indexing, which the catch turns into
            // an exit with status 0.
            result.setInstanceID(modNameIdPar[1]);
            result.setName(modNameIdPar[2]);
        } catch (Exception e) {
            System.out.println("Failed to create parameter description");
            System.exit(0);
        }
        return result;
    }

    void instantiateFactory() throws Exception {
        // First instantiate VLEXMLfactory
        factory = ConstantsAndUtils.getXmlFactory();
        // Instantiate new class to write on
        farmingInfo = factory.createTaskFarming();
        rangeInfo = factory.createRange();
        listInfo = factory.createTaskFarmingList();
    }

    void insertModuleParameterValueTriplet(String moduleParam, String value) {
        // For example : engineModel.model.parameter1  with value 10
        //               engineModel.all.parameter2    with value "True"
        // If .all. used then all module named engineModel on loops will be affected
        // with the same value
        // moduleParam should be ModuleName.ModuleID.ParameterName
        String moduleName_ID_ParameterName[] = moduleParam.split("\\.");
        // Input with fewer than three parts throws here, outside any try, and the exception leaves
        // the constructor.
        String moduleName = moduleName_ID_ParameterName[0];
        String moduleID = moduleName_ID_ParameterName[1];
        String moduleNameID = moduleName_ID_ParameterName[0] + "." + moduleName_ID_ParameterName[1];
        String parameterName = moduleName_ID_ParameterName[2];
        // Now check whether it's specific module or not
        if (moduleID.equalsIgnoreCase("all")) {
            System.out.println("Changing for all modules named: " + moduleName);
            List<ModuleI> modules = topology.getModules();
            for (ModuleI currentModule : modules) {
                if (currentModule.getName().equals(moduleName)) {
                    String currModuleID = currentModule.getInstanceID();
                    insertModuleParameterValueTriplet(moduleName + "." + currModuleID + "." + parameterName, value);
                }
            }
        } else    // specific  single module
        {
            System.out.println("Changing for single module: " + moduleNameID);
            // Creates the inner map the first time a module is seen; put replaces an earlier value
            // for the same parameter name.
            if (moduleNameID_parameterNameValue.containsKey(moduleNameID)) {
                HashMap<String, String> paramValue = moduleNameID_parameterNameValue.get(moduleNameID);
                paramValue.put(parameterName, value);
            } else {
                HashMap<String, String> paramValue = new HashMap<String, String>();
                paramValue.put(parameterName, value);
                moduleNameID_parameterNameValue.put(moduleNameID, paramValue);
            }
        }
    }

    /**
     * Matches each module by the key "name.instanceID" built the same way as in
     * insertModuleParameterValueTriplet. Parameters without an entry keep their XML values, and
     * entries naming a module or parameter that does not exist are ignored without notice.
     */
    void setupParameter() {
        List<ModuleI> modules = topology.getModules();
        if (modules.size() > 0) {
            for (ModuleI currentModule : modules) {
                String currentModuleName_ModuleID = currentModule.getName() + "." + currentModule.getInstanceID();
                if (moduleNameID_parameterNameValue.containsKey(currentModuleName_ModuleID)) {
                    HashMap<String, String> paramValue = moduleNameID_parameterNameValue.get(currentModuleName_ModuleID);
                    List<ParameterI> parameters = currentModule.getParameters();
                    if (parameters.size() > 0) {
                        for (ParameterI currentParameter : parameters) {
                            if (paramValue.containsKey(currentParameter.getName())) {
                                currentParameter.setValue(paramValue.get(currentParameter.getName()));
                                System.out.println("Setup parameter " + currentParameter.getName() +
                                        " of module " + currentModule.getName() + " into " +
                                        paramValue.get(currentParameter.getName()));
                            }
                        }
                    }
                } else {
                    // debugging information
                    System.out.println("Module name : " + currentModule.getName() + " Module ID " + currentModule.getInstanceID());
                    // A module with no settings only has its current parameters printed, which
                    // shows the names and IDs that the options can use.
                    List<ParameterI> parameters = currentModule.getParameters();
                    if (parameters.size() > 0) {
                        for (ParameterI currentParameter : parameters) {
                            System.out.println("     " + currentParameter.getName() + "  " + currentParameter.getValue());
                        }
                    }
                }
            }
        }
    }
    //=======================================================================================================

    /*
     * ********************************** Execution phase *****************************************
     */
    void launchTopology() throws Exception {
        /* 1. Initialize proxy and delegate credential */
        System.out.println("Proxy initialization");
        // May open a modal dialog; a null credential ends the program with status 1 before any
        // delegation is tried.
        GlobusCredential cred = initProxy();
        if (cred == null) {
            System.out.println("Proxy initialization error");
            System.exit(1);
        }

        System.out.println("Delegating credential");
        // The delegation endpoint is passed with the topology at submission, so delegation has to
        // succeed first.
        EndpointReferenceType delegationEPR = DelegationCredential.getDelegationCredential();
        System.out.println("Delegation EPR: " + delegationEPR);
        if (delegationEPR == null) {
            System.out.println("Delegation error");
            System.exit(1);
        }

        /* 2. Submit topology */
        System.out.println("Submitting topology");
        // Submission returns the client used afterwards for saving and for finding the farmed
        // topologies.
        rmClient = RMClientImpl.getRmClientByTopologySubmission(topology, delegationEPR);
        System.out.println("Topology Submitted");
        // The save comes after submission so that the written file includes the rmClient next to
        // the topology.
        if (saveFilename != null) {
            saveTopology(topology);
        }
    }

    //=======================================================================================================
    /*
     * *********************************** Notification / Monitoring part ******************************
     */
    volatile int nFarmedTopologies;
    /**
     * Both counters are volatile because the callback may run on another thread; nFarmedTopologies
     * is set in setupNotification.
     */
    volatile int nFinishedTopologies = 0;

    void setupNotification() throws Exception {
        // initialize consumer that would produce RTSM monitoring event in this class
        notificationConsumer = new ServiceNotificationConsumer();

        // For events
        notificationConsumer.addMonitoringEventListener(this);

        System.out.println("Subscribing to RTSM notifications");
        // The endpoint array is read by the same index as the farmed topologies, so the two are
        // expected to match in length and order.
        TopologyI[] farmedTopologies = rmClient.getFarmedTopologies();
        EndpointReferenceType[] farmedEPRS = rmClient.getRTSMEPRs();
        nFarmedTopologies = farmedTopologies.length;

        // One subscription per farmed copy, and each one adds events to the shared callback.
        for (int i = 0; i < nFarmedTopologies; i++) {
            notificationConsumer.subscribeNotification(farmedEPRS[i]);
        }
    }

    /**
     * When notification occured from RTSM: prints the event and exits once
     * every farmed topology has finished or failed
     */
    public synchronized void notificationOccured(EventType e) {
        System.out.println("=============================================");
        System.out.println("NS:           " + e.getNamespace());
        System.out.println("Name:         " + e.getName());
        System.out.println("Value:        " + e.getValue());
        System.out.println("Source:       " + e.getSource());
        System.out.println("Timestamp:    " + e.getTimestamp().getTime().toString());
        System.out.println("=============================================");
        // Check whether it is the last event from the last topology farmed
        if (e.getNamespace().equals("RTSM") && e.getName().equals("STATUS") && (e.getValue().equals("FINISHED") || e.getValue().equals("FAILED"))) {
            // Each RTSM STATUS event with FINISHED or FAILED adds one, whatever its source; other
            // events are only printed.
            nFinishedTopologies++;
        }
        // Checked after every event: with 3 farmed copies, the third terminal event makes the
        // counts equal and ends the program with status 0.
        if (nFinishedTopologies == nFarmedTopologies) {
            System.out.println("Experiment finished");
            System.exit(0);
        }
    }

    //=======================================================================================================

    /*
     *   ************************************** main **********************************************
     */
    public static void main(String[] args) throws Exception {
        // With no arguments it prints usage and exits with status 0; any other argument list goes
        // straight to the constructor.
        if (args.length == 0) {
            System.out.println("Usage : ");
            System.out.println("<main-program> <topology.xml> [non-farming options] [farm range options] [farm list options]\n");
            System.out.println("Where : ");
            System.out.println("<main-program>        :  Current script you had executed or ");
            System.out.println("                         java nl.ralnotia.vle.gui.monitor.SetupAndLaunchTopology (after correct CLASSPATH setup)\n");
            System.out.println("<topology.xml>        :  WSVLAM topology xml, workflow description you wanted to run via command line\n");
            System.out.println("[non-farming options] :  Setting up no farming parameter values");
            System.out.println("                         [ -paramvalue ModuleName.ModuleID.ParameterName Value ]\n");
            System.out.println("                      :  Setting up hostname for a module");
            System.out.println("                         [ -modulehost ModuleName.ModuleID hostname ]\n");
            System.out.println("                      :  Save resulting WSVLAM workflow description (with EPR of submitted workflow)");
            System.out.println("                         [ -save filename.xml ]\n");
            System.out.println("[farm range  options] :  Setting up farming parameter values with range");
            System.out.println("                         [ -farmrange  ModuleName.ModuleID.ParameterName Start End Step]\n");
            System.out.println("[farm list   options] :  Setting up farming parameter values with list of values ");
            System.out.println("                         [ -farmlist ModuleName.ModuleID.ParameterName N val_1 val_2 val3_ ... val_N ]");
            System.out.println("                         where N is number of values in list");
            System.exit(0);
        }
        System.out.println("Setup and launch topology file : \n  " + args[0] + "\n\nWith parameter settings : ");
        // The constructor does all of the work, so the instance is not kept.
        new SetupAndLaunchTopology(args);
    }

    //=======================================================================================================
    /*
     * *************************************** Save topology  *****************************************
     */
    public void saveTopology(TopologyI topology) {
        BufferedOutputStream stream = null;
        try {
            stream = new BufferedOutputStream(new FileOutputStream(saveFilename));

            // The encoder writes into the buffered file stream, and closing it below also flushes
            // and closes that stream.
            XMLEncoder encoder = new XMLEncoder(stream);
            // The factory, the graph panel and the client each set up the encoder before anything
            // is written, so it can encode their types.
            ConstantsAndUtils.getXmlFactory().configureXMLEncoder(encoder);
            MainGraphPanel.configureEncoderStatic(encoder);
            RMClientImpl.configureEncoder(encoder);
            // The client is written first and the topology second, so a reader has to take them in
            // that order; without a client only the topology is written.
            if (rmClient != null) {
                encoder.writeObject(rmClient);
            }
            encoder.writeObject(topology);
            encoder.close();
        } catch (Exception e) {
            // Errors are printed and then swallowed, so a failed save does not stop the launch or
            // monitoring.
            e.printStackTrace();
        }
    }
    //=======================================================================================================

    /**
     * Method to initialize proxy
     */
    private GlobusCredential initProxy() {

        // The dialog is built up front even when a default credential exists and it is never
        // shown.
        Gsi3GridProxyInit proxyDialog = new Gsi3GridProxyInit();

        try {
            // The default credential is tried first; a GlobusCredentialException or a runtime
            // exception falls through to the interactive dialog.
            return GlobusCredential.getDefaultCredential();
        } catch (GlobusCredentialException | RuntimeException e) {
            proxyDialog.setSize(400, 100);
            ConstantsAndUtils.centerComponent(proxyDialog);
            proxyDialog.setModal(true);
            proxyDialog.setCloseOnSuccess(true);
            // For a modal dialog, setVisible(true) blocks until the dialog closes, so getProxy is
            // read only after the user is done.
            proxyDialog.setVisible(true);
            proxyDialog.dispose();

            // Whatever getProxy returns, null included, goes back to launchTopology, which exits
            // on null.
            return proxyDialog.getProxy();
        }
    }

    void insertModuleHostname(String moduleNameID, String host) {
        // moduleNameID should be ModuleName.ModuleID, for example engineModel.model
        //                        engineModel.all
        String moduleName_ID[] = moduleNameID.split("\\.");
        // Input without a dot throws here, with no catch, so the exception leaves the constructor.
        String moduleName = moduleName_ID[0];
        String moduleID = moduleName_ID[1];

        // Now check whether it's specific module or not
        if (moduleID.equalsIgnoreCase("all")) {
            System.out.println("Changing hostname for all modules named: " + moduleName);
            List<ModuleI> modules = topology.getModules();
            for (ModuleI currentModule : modules) {
                if (currentModule.getName().equals(moduleName)) {
                    String currModuleID = currentModule.getInstanceID();
                    insertModuleHostname(moduleName + "." + currModuleID, host);
                }
            }
        } else    // specific  single module
        {
            System.out.println("Changing hostname for single module: " + moduleNameID);
            List<ModuleI> modules = topology.getModules();
            for (ModuleI currentModule : modules) {
                if (currentModule.getName().equals(moduleName) &&
                        currentModule.getInstanceID().equals(moduleID)) {
                    // Only atomic modules accept a host; other matching modules are skipped
                    // without notice.
                    if (currentModule instanceof AtomicModuleI) {
                        ((AtomicModuleI) currentModule).setHost(host);
                    }
                }
            }
        }
    }
}
