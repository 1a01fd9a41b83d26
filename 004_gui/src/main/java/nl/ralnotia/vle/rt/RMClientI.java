package nl.ralnotia.vle.rt;

import nl.ralnotia.vle.wfd.TopologyI;

import org.apache.axis.message.addressing.EndpointReferenceType;

/**
 * What the resource manager answered for a submitted topology: the farmed topologies, their
 * descriptions ("instanceID,parameter,value;" per farmed value) and the RTSM of each, at the same
 * index.
 */
public interface RMClientI {

    TopologyI[] getFarmedTopologies();

    String[] getFarmedTopologyDesc();

    EndpointReferenceType[] getRTSMEPRs();
}
