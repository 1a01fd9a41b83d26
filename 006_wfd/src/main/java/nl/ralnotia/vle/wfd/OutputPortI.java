package nl.ralnotia.vle.wfd;

/**
 * Describes an output port of an atomic module that is used to run in the VLE.
 * 
 */
public interface OutputPortI extends PortI {
}
