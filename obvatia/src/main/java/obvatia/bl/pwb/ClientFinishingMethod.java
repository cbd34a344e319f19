package obvatia.bl.pwb;

import obvatia.bl.DescriptionObject;

/** A finishing method a client allows, by the method's code. */
public class ClientFinishingMethod extends DescriptionObject {

}
