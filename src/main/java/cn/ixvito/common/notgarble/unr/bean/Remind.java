package cn.ixvito.common.notgarble.unr.bean;

/**
 * Each field is "1" or "0" as a string; compare text, not numbers.
 */
public class Remind {
	public String modulecarhelp;	//车辅救援	1：有待处理救援 0：无待处理救援
	public String modulemaintenancecarreserve;	//车务预约	1-有预约；0-无预约
	public String moduledrivecarreserve;	//试驾预约	1-有预约；0-无预约
	public String modulecenterreplyconsult;	//咨询回复	1-有回复；0-无任何回复
	public String modulecenternotification;	//消息	1-有待处理；0-无待处理
}
