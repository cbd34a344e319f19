package obvatia.bl.delivery;

import obvatia.bl.DescriptionObject;

/** A packing note, by its code: what is packed for a customer, processed in the clean room. */
public class PackingNote extends DescriptionObject {
}
