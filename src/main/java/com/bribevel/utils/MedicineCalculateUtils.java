/*
 * Rates health measurements by boxing the value as a Float, comparing it against fixed lower and
 * upper bounds and returning a Chinese label; calculateBmi also derives a body mass index from
 * height and weight strings. Every method is static and stands alone, sharing only the label
 * constants, so calls may come in any order. Lipid and glycated haemoglobin ratings return the
 * ideal/good/bad constants, most lab ratings return the normal/high/low ones, and the blood sugar
 * and BMI methods return literal text. Methods keyed on a mode, sex or method code return null for
 * codes they do not handle.
 */
package com.bribevel.utils;

import java.text.DecimalFormat;

public class MedicineCalculateUtils {
	
	/**
	 * This label and the next two carry embedded spaces, so an equals check on a result only
	 * matches these constants, not the bare characters.
	 */
	public   static final String BAD_VALUE="  差  ";
	
	public   static final String WELL_VALUE="良 好";
	
	public   static final String IDEAL_VALUE="理 想";
	
	/**
	 * The blood sugar and OGTT ratings return string literals with the same text as this and the
	 * next two constants, so equals comparisons against the constants still match.
	 */
	public   static final String NORMAL_VALUE="正常";
	
	public   static final String HIGH_VALUE="偏高";
	
	public   static final String LOW_VALUE="偏低";
	
	/**
	 * BMI 指数的计算公式：BMI=体重（公斤）÷身高 2 （米 2 ）
	 * 评价：<=18.4 偏瘦，18.5~23.9 正常，24.0~27.9 过重，>=28.0 肥胖
	 */
	public static String calculateBmiLevel(Float bmi){
		
		// Each band runs up to the next one's lower bound, so two-decimal values such as 18.45 or
		// 23.95 fall in the lower band.
		String bmiType=null;
		
		// Unboxing the parameter here throws NullPointerException when bmi is null.
		Float targetBmi=new Float(bmi);
		
		Float toThin=new Float(18.5);//偏瘦
		
		int compareToThin=targetBmi.compareTo(toThin);
		
		int compareToSmall,compareToBig;
		
		Float small=new Float(18.5);
		
		Float big=new Float(24.0);
		
		compareToSmall=targetBmi.compareTo(small);
		
		compareToBig=targetBmi.compareTo(big);
		
		//过重
		Float overWeight_low=new Float(24.0);
		
		Float overWeight_high=new Float(28.0);
		
		int compareTooVerWeight_low,compareTooVerWeight_high;
		
		compareTooVerWeight_low=targetBmi.compareTo(overWeight_low);
		
		compareTooVerWeight_high=targetBmi.compareTo(overWeight_high);
		
		//肥胖
		Float toFat=new Float(28.0);
		
		int compareToFat=targetBmi.compareTo(toFat);
		
		// The four checks are separate ifs rather than else-ifs, but the bands below 18.5, from
		// 18.5 up to 24, from 24 up to 28, and 28 and above cover every non-null input without
		// overlap, so exactly one assigns. For 24.0 the normal check fails because compareToBig is
		// 0, and the overweight check passes, giving 过重.
		if(compareToThin<0){
			
			bmiType="偏瘦";
			
		}
		if (compareToSmall>=0&&compareToBig<0) {
			
			bmiType="正常";
			
		}
		if (compareTooVerWeight_low>=0&&compareTooVerWeight_high<0) {
			
			bmiType="过重";
			
		}
		// Float.compareTo ranks NaN above every number, so a NaN BMI lands here as 肥胖.
		if (compareToFat>=0) {
			
			bmiType="肥胖";
			
		} 
		
		return bmiType;
	}
	
	/**
	 * Height is taken in centimetres and weight in kilograms; both strings must parse as numbers,
	 * otherwise Double.parseDouble throws.
	 */
	public  static  String calculateBmi(String height,String weight){
		
		double heightD = Double.parseDouble(height)/100;
		
		double weightD = Double.parseDouble(weight);
		
		// For height "170" and weight "65": 65 / (1.7 * 1.7) = 22.491..., formatted as "22.49". A
		// zero height divides by zero in double arithmetic and yields a non-finite value instead
		// of throwing.
		double BMI = weightD / (heightD * heightD);
		
		// A DecimalFormat built from a pattern uses the default locale's symbols, so the decimal
		// separator in the result can be a comma in some locales.
		DecimalFormat nf = new DecimalFormat("0.00");
		
		String format = nf.format(BMI);
		
			return format;
		
	}
	
	/**血糖监测时刻
	 * 1. 早餐前血糖
  2. 早餐后血糖
  3. 午餐前血糖
  4. 午餐后血糖
  5. 晚餐前血糖
  6. 晚餐后血糖
  7. 睡前血糖
	 * @param timePointMode
	 * @return 监测时刻名称，未知模式返回 null
	 */
	 public   static   String  bloodSugarMeasureTimePointType(int timePointMode){
		 
		 String timePointType=null;
		 
		 // Modes 1 to 7 follow the order in the Javadoc and match the grouping used by
		 // calculateBloodSugarLevel; any other mode leaves the result null.
		 switch (timePointMode) {
		case 1:   //早餐前血糖
			timePointType="早餐前血糖";
			break;
		case 2:  //早餐后血糖
			timePointType="早餐后血糖";
			break;
		case 3:  //午餐前血糖
			timePointType="午餐前血糖";
			break;
			
		case 4:  //午餐后血糖
			timePointType="午餐后血糖";
			break;
		case 5:  //晚餐前血糖
			timePointType="晚餐前血糖";
			break;
			
		case 6:  //晚餐后血糖
			timePointType="晚餐后血糖";
			break;
		case 7:  //睡前血糖
			timePointType="睡前血糖";
			break;

		default:
			break;
		}
		 return  timePointType;
	 }
	 
	/**血糖的评价（mmol/L）：
	 * 餐前、睡前：<4.4 偏低，4.4-6.1 正常，>6.1 偏高
	 * 餐后：<7.8 偏低，7.8-10 正常，>10 偏高
	 * @param timePointMode
	 * @param bloodSugarNumber
	 * @return 评价结果，未知模式返回 null
	 */
	  public   static   String  calculateBloodSugarLevel(int timePointMode,float bloodSugarNumber){
		  
		  String bloodSugarLevel=null;
		  
		  
		  // Odd modes (before meals and at bedtime) share the 4.4–6.1 band and even modes (after
		  // meals) the 7.8–10.0 band; both bounds of each band count as 正常.
		  switch (timePointMode) {  //1 早餐前血糖  2 早餐后血糖  3 午餐前血糖  4 午餐后血糖 5 晚餐前血糖  6 晚餐后血糖  7 睡前血糖
		case 1:
		case 3:
		case 5:
		case 7:
			
			// The double literals narrow to the same float a caller gets from writing 4.4f, so a
			// reading of exactly 4.4f compares equal and rates 正常, not 偏低.
			Float small=new Float(4.4);
			
			Float big=new Float(6.1);
			
			Float target=new Float(bloodSugarNumber);
			
			int compareToSmall=target.compareTo(small);
			
			int compareToBig=target.compareTo(big);

			if(compareToSmall<0){
				bloodSugarLevel="偏低";
			}else if (compareToSmall>=0&&compareToBig<=0) {
				bloodSugarLevel="正常";
			}else{
				bloodSugarLevel="偏高";
			}
			
			break;
		case 2:
		case 4:
		case 6:
			
			// For mode 4 and a reading of 10.5: it is above 7.8 and above 10.0, so the result is
			// 偏高; a NaN reading also ends in 偏高 because compareTo ranks NaN highest.
			Float small_2=new Float(7.8);
			
			Float big_2=new Float(10.0);
			
			Float target_2=new Float(bloodSugarNumber);
			
			int compareToSmall_2=target_2.compareTo(small_2);
			
			int compareToBig_2=target_2.compareTo(big_2);

			if(compareToSmall_2<0){
				bloodSugarLevel="偏低";
			}else if (compareToSmall_2>=0&&compareToBig_2<=0) {
				bloodSugarLevel="正常";
			}else{
				bloodSugarLevel="偏高";
			}
			break;
		default:
			break;
		}
		  
		  
		  return  bloodSugarLevel;
	  }

	  /**
	   * 糖耐量：
	   * <6.7 偏低；
	   * 6.7-7.78 正常；
	   * >7.78 偏高
	   * @param targetOgtt
	   * @return
	   */
	  public  static  String  calculateOGTTLevel( float targetOgtt){
		  
		  String ogttLevel;
		  
		  Float target=new Float(targetOgtt);
		  
		  // Both bounds count as normal: 6.7 and 7.78 rate 正常, 6.69 rates 偏低 and 7.8 rates 偏高; the
		  // result is never null.
		  Float small=new Float(6.7);
			
		  Float big=new Float(7.78);
			
		  int compareToSmall,compareToBig;
			
		  compareToSmall=target.compareTo(small);
			
		  compareToBig=target.compareTo(big);

		  if(compareToSmall<0){
			  ogttLevel="偏低";
		  }else if (compareToBig>0) {  //偏高
			  ogttLevel="偏高";  
		  }
		  else{
			  ogttLevel="正常";
		  }
		 
	  return ogttLevel;
  }
	  
	  
	  
	  /**
	   * 
	   * 糖化血红蛋白
	   * @param targetSaccharify
	   * @return
	   */
	  public static  String  calculateSaccharifyLevel(double targetSaccharify){
		  String saccharifyLevel;
		  
		  Float small=new Float(6.5);
			
		  Float big=new Float(7.5);
		  
		  // The double argument narrows to float here, so a value just below 6.5 such as
		  // 6.49999999 rounds to 6.5f and rates 良好; 6.5 and 7.5 are both 良好 and anything above 7.5
		  // is 差.
		  Float target=new Float(targetSaccharify);
			
		  int compareToSmall=target.compareTo(small);
			
		  int compareToBig=target.compareTo(big);
		  
		  if(compareToSmall<0){  
				  saccharifyLevel=IDEAL_VALUE;//理想
		  }else if(compareToSmall>=0&&compareToBig<=0){
			 
				  saccharifyLevel=WELL_VALUE;//良好
		  }else{
				  saccharifyLevel=BAD_VALUE;//差
		  }
		 
	  return saccharifyLevel;
  }
	  
	  
	  /**
	   * Rates a value against 0.3–1.3 with both ends inclusive as 正常, below as 偏低 and above as 偏高.
	   */
	  public static  String  calculateC_pLevel(float targetC_P){
		  
	    String c_pLevel;
	  
	    Float small=new Float(0.3);
			
		Float big=new Float(1.3);
		
		//判断输入值
		Float target=new Float(targetC_P);
		
		int compareToSmall=target.compareTo(small);
			
		int compareToBig=target.compareTo(big);
		
		if(compareToSmall<0){
			c_pLevel=LOW_VALUE;//偏低
		}else if(compareToSmall>=0&&compareToBig<=0){
			c_pLevel=NORMAL_VALUE;//正常
		}else{
			c_pLevel=HIGH_VALUE;//偏高
		}
		
		return c_pLevel;
  }
	  
	  
	  
	  /**
	   * 
	   * 胰岛素，参考值：27.9-83.6
	   * @param targetInsulin
	   * @return
	   */
	  public static String  calculateInsulinLevel(float targetInsulin){
		  
		  String insulinLevel;
		  
		  Float small=new Float(27.9);
			
		  Float big=new Float(83.6);
		  
		  Float target=new Float(targetInsulin);
			
		  // As in the C_P rating, 27.9 and 83.6 themselves rate 正常.
		  int compareToSmall=target.compareTo(small);
			
		  int compareToBig=target.compareTo(big);
		  
		  if(compareToSmall<0){
				  insulinLevel=LOW_VALUE;//偏低
		  }else if(compareToSmall>=0&&compareToBig<=0){
				  insulinLevel=NORMAL_VALUE;//正常
		  }else{
				  insulinLevel=HIGH_VALUE;//偏高
		  }
		 
	  return insulinLevel;
  }
	  
	  
	  /**
	   * 甘油三酯
	   * @param targetTG
	   * @return
	   */
	  public  static  String  calculatTGLevel(float targetTG){
		  String tgLevel;
		  
		  Float target=new Float(targetTG);
		  
		  Float small=new Float(1.5);
		  Float big=new Float(2.2);
		  
		  int compareToSmall,compareToBig;
			
		  compareToSmall=target.compareTo(small);
			
		  compareToBig=target.compareTo(big);
		  
		  // Unlike the cholesterol ratings, the upper bound here is exclusive: 2.2 rates 差 while
		  // 2.19 rates 良好, and 1.5 itself is 良好.
		  if(compareToSmall<0){
				  tgLevel=IDEAL_VALUE;//理想
		  }else if(compareToSmall>=0&&compareToBig<0){
			  	tgLevel=WELL_VALUE;//良好
		  }else{
				  tgLevel=BAD_VALUE;//差
		  }
	  
	   return tgLevel;
  }
	  
	  
	  
	  /**
	   * 
	   * 高密度脂蛋白
	   * @param sex
	   * @param targetHDL
	   * @return
	   */
	  
	  public static  String  calculatHDLLevel(int sex,float targetHDL){
		  String  hdlLevel;
		  
		  // Higher values rate better here, the reverse of the other lipid ratings: below 0.9 is
		  // 差, 0.9 up to but not including 1.1 is 良好, and 1.1 or more is 理想.
		  Float small=new Float(0.9);
		  Float big=new Float(1.1);
		  
		  Float target=new Float(targetHDL);
		  
		  int compareToSmall,compareToBig;
			
		  compareToSmall=target.compareTo(small);
			
		  compareToBig=target.compareTo(big);
		  
		  
		 // All three branches apply the same bounds, so any sex code, including values other than
		 // 1 and 2, gets a label and the result is never null.
		 switch (sex) {
		case 1:
					if(compareToSmall<0){
							  hdlLevel=BAD_VALUE;//差
					 }else if(compareToSmall>=0&&compareToBig<0){
							 hdlLevel=WELL_VALUE;//良好
					 }else{
							  hdlLevel=IDEAL_VALUE;//理想
					 }
			break;
			
		case 2:
			
					if(compareToSmall<0){
							  hdlLevel=BAD_VALUE;//差
					 }else if(compareToSmall>=0&&compareToBig<0){
							 hdlLevel=WELL_VALUE;//良好
					 }else{
							  hdlLevel=IDEAL_VALUE;//理想
					 }
			break;
		default:
			
			if(compareToSmall<0){
				  hdlLevel=BAD_VALUE;//差
		    }else if(compareToSmall>=0&&compareToBig<0){
				 hdlLevel=WELL_VALUE;//良好
		    }else{
				  hdlLevel=IDEAL_VALUE;//理想
		    }
			break;
		}

		 return  hdlLevel;
	  }
	  
	  
	  /**
	   * 
	   * 总胆固醇
	   * @param targetTC
	   * @return
	   */
	  public  static String calculatTCLevel(float targetTC){
		  
		  String tcLevel;
		  
		  Float target=new Float(targetTC);
		  
		  Float small=new Float(4.5);
		  
		  Float big=new Float(6.0);
		  
		  int compareToSmall,compareToBig;
			
		  compareToSmall=target.compareTo(small);
			
		  compareToBig=target.compareTo(big);

		// 6.0 itself still rates 良好 because the upper check is compareToBig<=0; 6.01 rates 差.
		if(compareToSmall<0){
				  tcLevel=IDEAL_VALUE;//理想
		}else if(compareToSmall>=0&&compareToBig<=0){
			  tcLevel=WELL_VALUE;
		}else{
			  tcLevel=BAD_VALUE;
		}
		
		return  tcLevel;
  }

	  
	  
	  
	  
	  /**
	   * 
	   * 低密度脂蛋白
	   * @param targetLDL
	   * @return
	   */
	  public  static  String  calculatLDLLevel(float targetLDL){
		  
		  String ldlLevel;
		  
		  Float target=new Float(targetLDL);
		  
		  Float small=new Float(2.5);
		  
		  Float big=new Float(4.0);
		  
		  int compareToSmall,compareToBig;
			
		  compareToSmall=target.compareTo(small);
			
		  compareToBig=target.compareTo(big);
		  
		  // Both 2.5 and 4.0 rate 良好; only values strictly outside that range become 理想 or 差.
		  if(compareToSmall<0){
			  ldlLevel=IDEAL_VALUE;//理想
		  }else if(compareToSmall>=0&&compareToBig<=0){
			  ldlLevel=WELL_VALUE;
		  }else{
			  ldlLevel=BAD_VALUE;//差
		  }

		  return  ldlLevel;
	  }
	  
	  
	  
	  /**
	   * 谷丙转氨酶
U/L	
参考值 0-40
	   * @param targetALT
	   * @return
	   */
	  public  static  String  calculatALTLevel(float targetALT){
		  
		  String altLevel;
		  
		  // Float.compareTo orders -0.0 below 0.0, so a negative-zero reading rates 偏低 while 0.0
		  // rates 正常.
		  Float small=new Float(0);
				
		  Float big=new Float(40);
		  
		  Float target=new Float(targetALT);
		  
		  int compareToSmall=target.compareTo(small);
			
		  int compareToBig=target.compareTo(big);

		  if(compareToSmall<0){
			  
				  altLevel=LOW_VALUE;//偏低
		  }else if (compareToBig>=0) {
					  altLevel=HIGH_VALUE;//偏高
		  }else {
					  altLevel=NORMAL_VALUE;//正常
		  }
		  
		  return  altLevel;
	  }
	  
	  
	  
	  
	  /**
	   * 
	   * 谷草转氨酶
U/L	
参考值： 0-40
	   * @param targetAST
	   * @return
	   */
	  public  static  String  calculatASTLevel(float  targetAST){
		  
		  String astLevel;
		  
		  Float small=new Float(0);
			
		  Float big=new Float(40);
		  
		  Float target=new Float(targetAST);
		  
		  int compareToSmall=target.compareTo(small);
			
		  int compareToBig=target.compareTo(big);
		  
		  if(compareToSmall<0){
				  astLevel=LOW_VALUE;//偏低
		  }else if (compareToBig>=0) {
					  astLevel=HIGH_VALUE;//偏高
		  }else {
					  astLevel=NORMAL_VALUE;//正常
		  }
		  
		  return  astLevel;
	  }
	  
	  
	  
	  /**
	   * 
	   * γ谷氨酰转肽酶
U/L	
参考值：0-50
	   * @param targetY_gtp
	   * @return
	   */
	  public  static  String  calculatY_gtpLevel(float targetY_gtp){
		  
		  String  y_gtpLevel;
		  
		  Float small=new Float(0);
			
		  // Same shape as the ALT rating with an upper bound of 50: 50 rates 偏高, 49.9 rates 正常.
		  Float big=new Float(50);
		  
		  Float target=new Float(targetY_gtp);
		  
		  int compareToSmall=target.compareTo(small);
			
		  int compareToBig=target.compareTo(big);
		  
		  if(compareToSmall<0){
				  y_gtpLevel=LOW_VALUE;//偏低
		  }else if (compareToBig>=0) {
					  y_gtpLevel=HIGH_VALUE;//偏高
		  }else {
					  y_gtpLevel=NORMAL_VALUE;//正常
		  }
		  
		  return  y_gtpLevel;
	  }
	  
	  
	  
	  /**
	   * 肌酐
       参考值(umol/L):44-133 正常
	   * @param manType
	   * @param targetCreatinine
	   * @return 评价结果，未知类型返回 null
	   */
	  public  static  String  calculateCreatinineLevel(int manType,float targetCreatinine){
		  
		  String creatinineLevel=null;
		  
		  Float target=new Float(targetCreatinine);
		  
		  Float small=new Float(44);
		  
		  Float big=new Float(133);
		  
		  int compareToSmall=target.compareTo(small);
			
		  int compareToBig=target.compareTo(big);

		 // Codes 0, 1 and 2 apply the same 44–133 inclusive band; any other code matches no case,
		 // so the result stays null.
		 switch (manType) {
		case 0:
		
				  if(compareToSmall<0){
						  creatinineLevel=LOW_VALUE;//偏低
				  }else if(compareToSmall>=0&&compareToBig<=0){
						  creatinineLevel=NORMAL_VALUE;////正常
				  }else{
						  creatinineLevel=HIGH_VALUE;//偏高
				  }
			
			break;
		case 1:
			
					if(compareToSmall<0){
							  creatinineLevel=LOW_VALUE;//偏低
					}else if(compareToSmall>=0&&compareToBig<=0){
							  creatinineLevel=NORMAL_VALUE;////正常
					}else{
							  creatinineLevel=HIGH_VALUE;//偏高
					}
			
			break;
			
		case 2:
			
				if(compareToSmall<0){
						  creatinineLevel=LOW_VALUE;//偏低
				}else if(compareToSmall>=0&&compareToBig<=0){
						  creatinineLevel=NORMAL_VALUE;////正常
				}else{
						  creatinineLevel=HIGH_VALUE;//偏高
				}
			break;

		}
		 
		  return  creatinineLevel;
	  }
	  
	  
	  
	  /**
	   * 尿酸
	   * 参考值（umol/L）：150-420 正常
	   * @param aboveSixtyYear
	   * @param sex
	   * @param targetUA
	   * @return 评价结果，未知性别返回 null
	   */
	  public static  String  calculatUALevel(boolean aboveSixtyYear,int sex,float targetUA){
		  
		  String uaLevel=null;
		  
		  Float target=new Float(targetUA);
		  
		  Float small=new Float(150);
		  
		  Float big=new Float(420);
		  
		  int compareToSmall=target.compareTo(small);
			
		  int compareToBig=target.compareTo(big);
		  
		  // Both age branches and both sex cases use the same 150–420 inclusive band, so age never
		  // changes the result, and a sex code other than 1 or 2 returns null.
		  if(aboveSixtyYear){  //60以上
			   
			  switch (sex) {   //性别
				case 1:  //男
					
							if(compareToSmall<0){
								  uaLevel=LOW_VALUE;
						    }else if (compareToSmall>=0&&compareToBig<=0) {
							 	  uaLevel=NORMAL_VALUE;
						    }else{
								  uaLevel=HIGH_VALUE;
						    }

					break;
					
				case 2:  //女
			
							if(compareToSmall<0){
								  uaLevel=LOW_VALUE;
						    }else if (compareToSmall>=0&&compareToBig<=0) {
							 	  uaLevel=NORMAL_VALUE;
						    }else{
								  uaLevel=HIGH_VALUE;
						    }
					
					break;

				default:
					
					break;
				}
			  
		  }else{ //60以下
			  
			   switch (sex) {//性别
				case 1:  //男
					
							if(compareToSmall<0){
								  uaLevel=LOW_VALUE;
						    }else if (compareToSmall>=0&&compareToBig<=0) {
							 	  uaLevel=NORMAL_VALUE;
						    }else{
								  uaLevel=HIGH_VALUE;
						    }

					break;
					
				case 2:  //女
			
							if(compareToSmall<0){
								  uaLevel=LOW_VALUE;
						    }else if (compareToSmall>=0&&compareToBig<=0) {
							 	  uaLevel=NORMAL_VALUE;
						    }else{
								  uaLevel=HIGH_VALUE;
						    }
					
					break;

				default:
					
					break;
				}
		  }
		  
		  return  uaLevel;
	  } 
	  
	  
	  
	  
	  /***
	   * 血尿素
	   * 参考值：3.6-14.2 正常
	   * @param measureMethod
	   * @param targetBUN
	   * @return 评价结果，未知测量方法返回 null
	   */
	  public  static  String  calculatBUNLevel(int measureMethod,float targetBUN){
		  
		  String buaLevel=null;
		  
		  Float small=new Float(3.6);
			
		  Float big=new Float(14.2);
		  
		  Float target=new Float(targetBUN);
		  
		  int compareToSmall=target.compareTo(small);
			
		  int compareToBig=target.compareTo(big);

		  // Methods 1 and 2 use the same 3.6–14.2 inclusive band; any other method code falls to
		  // default and returns null.
		  switch (measureMethod) {  //1.常规法2规定法
		
		  case 1: //常规法
			
				  if(compareToSmall<0){
						  buaLevel=LOW_VALUE;
				  }else if(compareToSmall>=0&&compareToBig<=0){
					  	buaLevel=NORMAL_VALUE;
				   }else {
						  buaLevel=HIGH_VALUE;
				   }

			break;
			
		case 2: //规定法
				    
			    if(compareToSmall<0){
						buaLevel=LOW_VALUE;
				   }else if(compareToSmall>=0&&compareToBig<=0){
					  	buaLevel=NORMAL_VALUE;
				   }else {
						buaLevel=HIGH_VALUE;
				   }
			
			break;

		default:
			
			break;
		}
		  
		  return  buaLevel;
	  } 
	  
	  
	  
	  
	  /***
	   * 尿酸尿浓度
	   * 参考值：0-20 正常
	   * @param targetURIC
	   * @return
	   */
	  public  static  String  calculatURICLevel(float targetURIC){
		  
		  String uricLevel;
		  
		  Float small=new Float(0);
			
		  Float big=new Float(20);
		  
		  Float target=new Float(targetURIC);
		  
		  int compareToSmall=target.compareTo(small);
			
		  int compareToBig=target.compareTo(big);

		  // The high check runs first, so a NaN reading, which compareTo ranks above 20, rates 偏高;
		  // 20 itself is 偏高, 0 up to 19.99 is 正常 and only negative values fall through to 偏低.
		  if (compareToBig>=0) {
			  uricLevel=HIGH_VALUE;
		  }else if(compareToSmall>=0&&compareToBig<0){
			  uricLevel=NORMAL_VALUE;
		  }else{
			  uricLevel=LOW_VALUE;
		  }
		  
		  return  uricLevel;
	  } 
	  
}
