/*
 * Stand-in for the outside OWL-S library (EDU.cmu.Atlas.owls1_1), which no registry serves: only
 * the classes and members that the annotation editor calls, written from those calls.
 */
package EDU.cmu.Atlas.owls1_1.profile;

import java.util.Vector;

import EDU.cmu.Atlas.owls1_1.core.OWLS_Object;
import EDU.cmu.Atlas.owls1_1.process.AtomicProcess;
import EDU.cmu.Atlas.owls1_1.process.InputList;
import EDU.cmu.Atlas.owls1_1.process.OutputList;

/**
 * What a service offers: its name, description, classifications, products, contact, categories,
 * process and parameters. An absent value is null, but for the parameter lists, which are empty.
 */
public class Profile extends OWLS_Object {

    private String serviceName;
    private String textDescription;
    private Vector<String> serviceClassifications;
    private Vector<String> serviceProducts;
    private ActorsList contactInformation;
    private ServiceCategoriesList serviceCategory;
    private AtomicProcess hasProcess;
    private InputList inputList = new InputList();
    private OutputList outputList = new OutputList();

    public Profile(String uri) {
        super(uri);
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getTextDescription() {
        return textDescription;
    }

    public void setTextDescription(String textDescription) {
        this.textDescription = textDescription;
    }

    public Vector<String> getServiceClassifications() {
        return serviceClassifications;
    }

    public void setServiceClassifications(Vector<String> serviceClassifications) {
        this.serviceClassifications = serviceClassifications;
    }

    public Vector<String> getServiceProducts() {
        return serviceProducts;
    }

    public void setServiceProducts(Vector<String> serviceProducts) {
        this.serviceProducts = serviceProducts;
    }

    public ActorsList getContactInformation() {
        return contactInformation;
    }

    public void setContactInformation(ActorsList contactInformation) {
        this.contactInformation = contactInformation;
    }

    public ServiceCategoriesList getServiceCategory() {
        return serviceCategory;
    }

    public void setServiceCategory(ServiceCategoriesList serviceCategory) {
        this.serviceCategory = serviceCategory;
    }

    public AtomicProcess getHasProcess() {
        return hasProcess;
    }

    public void setHasProcess(AtomicProcess hasProcess) {
        this.hasProcess = hasProcess;
    }

    public InputList getInputList() {
        return inputList;
    }

    public void setInputList(InputList inputList) {
        this.inputList = inputList;
    }

    public OutputList getOutputList() {
        return outputList;
    }

    public void setOutputList(OutputList outputList) {
        this.outputList = outputList;
    }
}
