package obvatia.proxy;

public interface IConfigurationMgrHelper {
}
