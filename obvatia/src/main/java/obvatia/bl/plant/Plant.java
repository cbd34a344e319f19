package obvatia.bl.plant;

import obvatia.bl.DescriptionObject;

/** A plant: the business units that work in it share its licences. */
public class Plant extends DescriptionObject {

}
