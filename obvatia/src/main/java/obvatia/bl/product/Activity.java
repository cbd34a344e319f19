package obvatia.bl.product;

import obvatia.bl.DescriptionObject;

/** An activity of the laundry (washing, finishing, ...). */
public class Activity extends DescriptionObject {

}
