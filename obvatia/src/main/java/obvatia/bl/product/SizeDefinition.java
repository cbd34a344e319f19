package obvatia.bl.product;

/** A size of the products. */
public class SizeDefinition extends MLDescriptionObject {

}
