package obvatia.bl.plant;

import obvatia.bl.DescriptionObject;

/** A department of the plant where the work is done, such as the clean room. */
public class PlantDepartment extends DescriptionObject {
}
