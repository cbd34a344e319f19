package obvatia.bl.product;

/** How the products are finished: folded, on a hanger, ... */
public class FinishingMethod extends MLDescriptionObject {

}
