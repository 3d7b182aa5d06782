<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<meta name="viewport" content="width=device-width, initial-scale=1">
<title>办税日历</title>
</head>
<body style="font-size:16px;color:#333333;padding:12px">
<h2>办税日历</h2>
<p>2025年3月：1日至17日为纳税申报期。</p>
<p>2025年4月：1日至18日为纳税申报期，同时办理第一季度企业所得税预缴申报。</p>
<p>2025年5月：1日至22日为纳税申报期，31日前完成企业所得税年度汇算清缴。</p>
<p>遇法定节假日顺延，以税务机关公告为准。</p>
</body>
</html>
